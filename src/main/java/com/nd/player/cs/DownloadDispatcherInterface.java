/*
 * Receives a download worker's lifecycle callbacks (start, pre-download, progress, pre-completion,
 * completion and cancellation) and supplies a Context. The ACTION_ strings serve as event types,
 * and DownloadManager posts one for every callback except notifyPreDownloading.
 */
package com.nd.player.cs;

import android.content.Context;

public interface DownloadDispatcherInterface {
    /**
     * Subscribers must match these exact string values, which differ in places from the constant
     * names.
     */
    public static final String ACTION_DOWNLOAD_START = "download.ACTION_START";
    public static final String ACTION_DOWNLOADING = "download.ACTION_DOWNING";
    public static final String ACTION_DOWNLOAD_PRE_COMPLETE = "download.ACTION_PRE_COMPELETE";
    public static final String ACTION_DOWNLOAD_COMPLETED = "download.ACTION_COMPELETED";
    public static final String ACTION_DOWNLOAD_CANCEL = "download.ACTION_CANCEL";

    public void notifyWhenDownloadStart(DownloadWorkerInterface worker, long pCurrentSize);

    public void notifyPreDownloading(DownloadWorkerInterface worker, long pCurrentSize, long pTotalSize);

    public void notifyWhenDownloading(DownloadWorkerInterface worker, long pCurrentSize, long pTotalSize);

    public void notifyPreDownloadComplete(DownloadWorkerInterface worker, long pTotalSize);

    public void notifyWhenDownloadCompleted(DownloadWorkerInterface worker, long pTotalSize);

    public void notifyWhenDownloadCancel(DownloadWorkerInterface worker, long pCurrentSize, long pTotalSize, String pErrorMsg);

    /**
     * DownloadManager uses this Context to find the local paths for unzipping and parsing.
     */
    public Context getContext();
}
