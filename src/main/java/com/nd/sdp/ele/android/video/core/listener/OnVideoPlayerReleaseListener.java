package com.nd.sdp.ele.android.video.core.listener;

/**
 * Told when VideoPlayer.stopAsync has released the player.
 */
public interface OnVideoPlayerReleaseListener {

    /**
     * Called after stopAsync has released the player.
     */
    void released();
}
