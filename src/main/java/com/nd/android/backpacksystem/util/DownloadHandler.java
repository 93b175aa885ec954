/*
 * Turns the messages FileDownloader posts into DownloadListener2 callbacks on the thread whose
 * Looper the handler was created with. 0x100 carries the saved path, 0x101 an error text, and
 * 0x102 byte counts in a Bundle.
 */
package com.nd.android.backpacksystem.util;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

class DownloadHandler extends Handler {
	final FileDownloader downloader;

	DownloadHandler(FileDownloader downloader) {
		super();
		this.downloader = downloader;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With no listener, every message is dropped.
		if (downloader.listener != null) {
			switch (msg.what) {
			case 0x100:
				downloader.listener.onSuccess((String) msg.obj);
				break;
			case 0x101:
				downloader.listener.onFailure((String) msg.obj);
				break;

			case 0x102:
				long curSize = msg.getData().getLong("CUR_SIZE");
				long totalSize = msg.getData().getLong("TOTAL_SIZE");
				downloader.listener.onProgress(curSize, totalSize);
				break;
			}
		}
	}

}
