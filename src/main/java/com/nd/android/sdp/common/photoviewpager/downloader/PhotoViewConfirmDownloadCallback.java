package com.nd.android.sdp.common.photoviewpager.downloader;

/**
 * The answer to "download this (big) file now?": confirmed, or the question went away.
 */
public interface PhotoViewConfirmDownloadCallback {
    /**
     * The user agreed, so the download may start.
     */
    void confirm();

    /**
     * The question went away without a confirmation, so nothing is downloaded.
     */
    void dismiss();
}
