/*
 * Downloads one URL into a local file off the calling thread and reports start, progress, success
 * or failure through DownloadListener2. download checks its input and calls onStart directly, then
 * starts a thread with a DownloadTask. downloadFile does the blocking transfer and posts its
 * results to a DownloadHandler, which turns them into listener calls on the thread that built this
 * object. The cancelled flag is checked before the transfer and between reads.
 */
package com.nd.android.backpacksystem.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

public class FileDownloader {

	/**
	 * Package-visible so DownloadHandler can read it; download calls it directly, so it must be
	 * non-null there.
	 */
	DownloadListener2 listener;
	private boolean cancelled = false;
	private Handler handler;

	public FileDownloader(DownloadListener2 listener) {
		// The handler binds to this thread's Looper, so construction must happen on a thread that
		// has one, and callbacks arrive there.
		handler = new DownloadHandler(this);
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 开始下载.
	 * 
	 * @param url
	 *            文件的网络url地址.
	 * @param target
	 *            要保存的目标完整路径(目录+文件名)
	 */
	public void download(final String url, final File target) {
		if (TextUtils.isEmpty(url) || target == null) {
			listener.onFailure("null url or file");
			return;
		}
		listener.onStart();
		Thread t = new Thread(new DownloadTask(this, url, target));
		t.start();
	}

	final void downloadFile(String url, File target) {
		if (target == null || cancelled) {
			return;
		}
		StringBuilder errMsg = new StringBuilder();
		HttpURLConnection urlcon = null;
		BufferedInputStream bufferedInputStream = null;

		try {
			// Any existing file is replaced, so an earlier partial download is never resumed.
			if (target.exists()) {
				target.delete();
			}

			target.createNewFile();

			urlcon = (HttpURLConnection) new URL(url).openConnection();
			bufferedInputStream = new BufferedInputStream(
					urlcon.getInputStream(), 8192);
			long downCount = 0;
			long totalSize = 0;
			long lastCount = 0;
			totalSize = urlcon.getContentLength();
			if (totalSize <= 0) {
				// contentLength 无效时另行获取总长度
				totalSize = ContentRangeParser.getInstanceLength(urlcon);
			}
			FileOutputStream fos = new FileOutputStream(target.getPath());
			// 加文件锁
			FileLock lock = fos.getChannel().tryLock();
			if (lock != null && lock.isValid()) {
				byte[] buf = new byte[4096];
				for (;;) {
					int numread = bufferedInputStream.read(buf);
					if (numread <= 0) {
						break;
					}
					// Cancellation is only noticed after a read has returned data.
					if (cancelled) { // 文件下载取消
						fos.close();
						sendError("network disconnected");
						break;
					}
					fos.write(buf, 0, numread);
					if (totalSize > 0) {
						downCount += numread;
						// 计算进度条位置
						if (((downCount - lastCount) << 4) > totalSize) { // 更新进度条
							Bundle bd = new Bundle();
							bd.putLong("CUR_SIZE", downCount);
							bd.putLong("TOTAL_SIZE", totalSize);
							Message msg = handler.obtainMessage();
							msg.what = 0x102;
							msg.setData(bd);
							handler.sendMessage(msg);
							lastCount = downCount;
						}
					}
				}

				lock.release();
				fos.close();
			} else {
				fos.close();
			}
			// 下载完成
			Message msg = handler.obtainMessage();
			msg.obj = target.getAbsolutePath();
			msg.what = 0x100;
			handler.sendMessage(msg);
		} catch (FileNotFoundException e) {
			errMsg.append("server file not found:").append(url);
			if (target.exists()) {
				target.delete();
			}
			sendError(errMsg.toString());
		} catch (Exception e) {
			errMsg.append("Exception:").append(e.getMessage());
			if (target.exists()) {
				target.delete();
			}
			sendError(errMsg.toString());
		} finally {
			if (urlcon != null) {
				urlcon.disconnect();
			}
			// 关闭输入流
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (Exception e) {
					onWarning(e.getMessage());
					sendError(errMsg.toString());
				}
			}
		}

	}

	/**
	 * The error reaches the listener's onFailure on the handler's thread.
	 */
	private void sendError(String errMsg) {
		Message msg = handler.obtainMessage();
		msg.obj = errMsg;
		msg.what = 0x101;
		handler.sendMessage(msg);
	}

	/**
	 * Called when closing the input stream fails; it does nothing here, and subclasses may
	 * override it.
	 */
	protected void onWarning(String warningMsg) {

	}

	public interface DownloadListener2 {
		public void onStart();

		public void onProgress(long curSize, long allSize);

		public void onSuccess(String filePath);

		public void onFailure(String error);
	}
}
