package com.nd.sdp.ele.android.video.engine.model;

/**
 * The decoder behind the player: the system MediaPlayer (ORIGINAL) or a VLC build.
 */
public enum EngineType {
    /**
     * The only value VideoEngineManager returns.
     */
    ORIGINAL,
    VLC,
    VLC_NEW
}
