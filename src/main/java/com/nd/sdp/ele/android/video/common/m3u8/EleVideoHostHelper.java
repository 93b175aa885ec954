package com.nd.sdp.ele.android.video.common.m3u8;

/**
 * Holds the host of the video key service, from which the local M3u8Server fetches the keys of
 * encrypted playlists.
 */
public enum EleVideoHostHelper {
    INSTANCE;

    /**
     * Volatile because the app sets it and M3u8Server's request threads read it. While it is
     * unset, key requests are answered 502.
     */
    private volatile String mVideoKeyHost;

    public void setVideoKeyHost(String videoKeyHost) {
        mVideoKeyHost = videoKeyHost;
    }

    public String getVideoKeyHost() {
        return mVideoKeyHost;
    }
}
