/*
 * Downloads a URL into a local file on a worker thread and reports the outcome to a
 * DownloadListener2. download checks its arguments and calls onStart on the caller's thread.
 * downloadInternal then streams the response body into the file and posts progress, success and
 * failure as messages to a Handler, whose handleMessage forwards them to the listener. The Handler
 * uses the no-argument constructor, so it binds to the Looper of the thread that constructs the
 * FileDownloader, and the posted callbacks run there.
 */
package com.nd.android.flower.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

public class FileDownloader {

	public interface DownloadListener2 {
		// 下载开始
		void onStart();

		// 下载完成
		void onSuccess(String localPath);

		// 下载失败
		void onFail(String errorMsg);

		// 下载进度
		void onProgress(long current, long total);

	}

	/**
	 * Message codes shared by downloadInternal, notifyFailure and handleMessage: success and
	 * failure carry their string in obj, and progress carries a Bundle with CUR_SIZE and
	 * TOTAL_SIZE.
	 */
	private static final int FILE_DOWNLOAD_SUCCESS_MSG = 256;
	private static final int FILE_DOWNLOAD_FAIL_MSG = 257;
	private static final int FILE_DOWNLOAD_PROGRESS = 258;

	private final DownloadListener2 listener;
	/**
	 * Reset to false at the start of each downloadInternal run and read once per loop pass; when
	 * it is true, the read loop closes the output and posts a failure.
	 */
	private boolean disconnected;

	private final Handler handler = new Handler() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (listener == null) {
				return;
			}

			switch (msg.what) {
			case FILE_DOWNLOAD_SUCCESS_MSG:
				String pathResult = (String) msg.obj;
				listener.onSuccess(pathResult);
				break;
			case FILE_DOWNLOAD_FAIL_MSG:
				String errorMsg = (String) msg.obj;
				listener.onFail(errorMsg);
				break;
			case FILE_DOWNLOAD_PROGRESS:
				long cur = msg.getData().getLong("CUR_SIZE");
				long total = msg.getData().getLong("TOTAL_SIZE");
				listener.onProgress(cur, total);
			default:
				break;
			}
		}
	};

	public FileDownloader(DownloadListener2 listener) {
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 下载指定url到本地
	 * 
	 * @param url
	 *            需要下载的资源链接
	 * @param file
	 *            用来写入数据的文件
	 */
	public void download(final String url, final File file) {
		if (TextUtils.isEmpty(url) || file == null) {
			listener.onFail("null url or file");
			return;
		}

		// onStart runs synchronously before the worker thread starts, so it comes before any
		// callback posted through the handler.
		listener.onStart();
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				downloadInternal(url, file);
			}
		}).start();
	}

	private void downloadInternal(String url, File file) {
		if (file == null) {
			return;
		}

		StringBuilder errorMsg = new StringBuilder();
		disconnected = false;

		BufferedInputStream stream = null;
		FileOutputStream oStream = null;
		HttpURLConnection urlConnection = null;
		try {
			// Deleting and recreating the file makes each download start from an empty file
			// instead of writing over old content.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			URL resourcePath = new URL(url);
			urlConnection = (HttpURLConnection) resourcePath.openConnection();

			stream = new BufferedInputStream(urlConnection.getInputStream(),
					8 * 1024);

			long curSize = 0;
			long lastSize = 0;
			// getContentLength returns -1 when the length is unknown, so the Content-Range total
			// is tried next; if that is also missing, totalSize stays 0 and no progress is ever
			// posted.
			long totalSize = urlConnection.getContentLength();
			if (totalSize <= 0) {
				totalSize = getTotalLength(urlConnection);
			}

			oStream = new FileOutputStream(file.getPath());
			// tryLock returns null when another program holds a lock on the file; in that branch
			// the stream is closed without reading the body, and the success message below is
			// still posted.
			FileLock lock = oStream.getChannel().tryLock();
			if (lock != null && lock.isValid()) {
				byte buffer[] = new byte[4096];
				int len;
				while ((len = stream.read(buffer)) > 0) {
					if (disconnected) {
						oStream.close();
						notifyFailure("network disconnected");
					}

					oStream.write(buffer, 0, len);

					if (totalSize > 0) {
						curSize += len;

						// 如果进度变化超过总量的1/16则通知进度更新
						if ((curSize - lastSize) << 4 > totalSize) {
							Bundle b = new Bundle();
							b.putLong("CUR_SIZE", curSize);
							b.putLong("TOTAL_SIZE", totalSize);
							Message msg = handler.obtainMessage();
							msg.what = FILE_DOWNLOAD_PROGRESS;
							msg.setData(b);
							handler.sendMessage(msg);

							lastSize = curSize;
						}
					}
				}
				lock.release();
				oStream.close();
			} else {
				oStream.close();
			}

			Message msg = handler.obtainMessage();
			msg.obj = file.getAbsolutePath();
			msg.what = FILE_DOWNLOAD_SUCCESS_MSG;
			handler.sendMessage(msg);
		} catch (FileNotFoundException e) {
			errorMsg.append("server file not found:").append(url);
			if (file.exists()) {
				file.delete();
			}
			notifyFailure(errorMsg.toString());
		} catch (Exception e) {
			Logger.e("FlowerVoiceDownload", e.getMessage());
			errorMsg.append("Exception:").append(e.getMessage());
			if (file.exists()) {
				file.delete();
			}
			notifyFailure(errorMsg.toString());
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (oStream != null) {
				try {
					// Closing the stream also releases any lock held on its channel.
					oStream.close();
				} catch (Exception e) {
					Logger.e("FlowerVoiceDownload", e.getMessage());
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					Logger.e("FlowerVoiceDownload", e.getMessage());
					// onCloseError lets a subclass react first; the failure posted next carries
					// errorMsg, which stays empty unless an earlier catch filled it.
					onCloseError(e.getMessage());
					notifyFailure(errorMsg.toString());
				}
			}
		}
	}

	private void notifyFailure(String errorMsg) {
		Message msg2 = handler.obtainMessage();
		msg2.obj = errorMsg;
		msg2.what = FILE_DOWNLOAD_FAIL_MSG;
		handler.sendMessage(msg2);
	}

	protected void onCloseError(String msg) {
		return;
	}

	/**
	 * Takes the text after the slash in Content-Range, so "bytes 0-499/1234" gives 1234; a missing
	 * header, or a non-numeric total such as "*", gives 0.
	 */
	public static long getTotalLength(HttpURLConnection response) {
		long contentLength = 0;
		String contentRange = response.getHeaderField("Content-Range");
		if (!TextUtils.isEmpty(contentRange)) {
			String[] temps = contentRange.split("/");
			try {
				contentLength = Long.parseLong(temps[1]);
			} catch (NumberFormatException e) {
				Logger.d("debug",
						String.format("The HttpResponse contains an invalid instance-length: %s", new Object[]{contentRange}));
			}
		}
		return contentLength;
	}

}
