package com.nd.sdp.ele.android.video.engine.model;

/**
 * Main playback state. Each constant also keeps the last sub-state reported with it, e.g.
 * Preparing 0 (prepare started) / 1 (prepared), Playing 16 (started), 17 (loading), 19
 * (buffering), 20 (playing), Pause 33, Finish 48 (completed) / 50 (error).
 */
public enum VideoState {
    Idle,
    Preparing,
    Playing,
    Pause,
    Finish,
    Stop;

    /**
     * Sub-states are grouped by their high four bits: 0x0_ preparing, 0x1_ playing, 0x2_ pause,
     * 0x3_ finish.
     */
    public static final int PREPARE_START = 0;
    public static final int PREPARED = 1;
    public static final int PLAY_START = 16;
    public static final int PLAY_LOADING = 17;
    public static final int PLAY_BUFFERING = 19;
    public static final int PLAY_PLAYING = 20;
    public static final int PAUSE = 33;
    public static final int FINISH_COMPLETE = 48;
    public static final int FINISH_ERROR = 50;

    /**
     * Each constant is one shared instance, so setVideoState changes the sub-state seen by every
     * holder of that constant.
     */
    private int mVideoState;

    public void setVideoState(int subState) {
        mVideoState = subState;
    }

    public int getVideoState() {
        return mVideoState;
    }
}
