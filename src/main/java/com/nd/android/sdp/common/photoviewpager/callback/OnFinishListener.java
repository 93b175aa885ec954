package com.nd.android.sdp.common.photoviewpager.callback;

/**
 * Told when the picture viewer has closed.
 */
public interface OnFinishListener {

    /**
     * This is called after the viewer has closed, not while it is closing.
     */
    void onFinish();
}
