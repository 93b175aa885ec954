/*
 * Wraps one download of a url into a target file as a Runnable, so a thread or executor can call
 * FileDownloader.downloadFile with the values fixed at construction.
 */
package com.nd.android.backpacksystem.util;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Runs the download off the calling thread; all results come back through the downloader's
 * handler.
 */
class DownloadTask implements Runnable {

	final FileDownloader downloader;
	final String url;
	final File target;

	DownloadTask(FileDownloader downloader, String url, File target) {
		this.downloader = downloader;
		this.url = url;
		this.target = target;
		// Never runs; it only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		downloader.downloadFile(url, target);
	}

}
