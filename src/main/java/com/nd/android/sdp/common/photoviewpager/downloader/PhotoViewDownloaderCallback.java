package com.nd.android.sdp.common.photoviewpager.downloader;

/**
 * Told how the download of a picture or video of the viewer goes; each call names the url.
 */
public interface PhotoViewDownloaderCallback {
    /**
     * current and total are byte counts for this url.
     */
    void updateProgress(String url, long current, long total);

    void onComplete(String url);

    void onPause(String url);

    /**
     * The meaning of errorCode is the host downloader's own.
     */
    void onError(String url, int errorCode);
}
