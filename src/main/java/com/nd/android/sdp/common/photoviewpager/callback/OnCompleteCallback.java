package com.nd.android.sdp.common.photoviewpager.callback;

/**
 * The video played to its end.
 */
public interface OnCompleteCallback {
    /**
     * This is called once playback reaches the end, not when it is stopped early.
     */
    void onComplete();
}
