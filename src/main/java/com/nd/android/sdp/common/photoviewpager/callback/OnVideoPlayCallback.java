package com.nd.android.sdp.common.photoviewpager.callback;

/**
 * A video (of a message, by its local id) starts playing.
 */
public interface OnVideoPlayCallback {
    /**
     * The id is the local message id the host gave with the video.
     */
    void onPlay(String localMsgId);
}
