package com.nd.sdp.ele.android.video.core.listener;

/**
 * Plugins that hide on a playback error and come back when the error page is left.
 */
public interface OnShowFromErrorListener {

    /**
     * Called when the error page is left.
     */
    void onShowFromError();
}
