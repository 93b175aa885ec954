/*
 * Tracks a media player's lifecycle as an int state code plus a flag for whether playback has
 * actually begun. For each player operation it answers whether the current state allows that call.
 * Callers record every transition with setCurrentState and query the matching enable method before
 * touching the player. The two time fields only cache the last position and duration read, and
 * getCurrentStateDesc turns the code into a Chinese label for messages.
 */
package com.nd.sdp.ele.android.video.engine.mp;

public class MPState {

    /**
     * The negative codes lie outside the normal lifecycle; a new instance starts in MP_UNKNOWN, so
     * every check that names a specific state fails until setCurrentState is called.
     */
    public static final int MP_UNKNOWN = -1;
    public static final int MP_UNUSED = -2;

    public static final int MP_IDLE = 0;
    public static final int MP_INITIALIZED = 1;
    public static final int MP_PREPARING = 2;
    public static final int MP_PREPARED = 3;
    public static final int MP_STARTED = 4;
    public static final int MP_PAUSED = 5;
    public static final int MP_STOPPED = 6;
    public static final int MP_PLAYBACK_COMPLETED = 7;
    public static final int MP_END = 8;
    public static final int MP_ERROR = 9;
    public static final int MP_NEED_RESET = 10;
    public static final int MP_FORCE_PAUSED = 11;
    public static final int MP_NEED_SEEK = 12;

    private int mCurrentState = MP_UNKNOWN;

    /**
     * This flag is an extra gate on top of the state code: position reads and pause need it set to
     * true.
     */
    private boolean mStartPlayed = false;

    public MPState() {
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        this.mCurrentState = currentState;
    }

    /**
     * Reset, the size getters, audio stream type and release are allowed in any state, so these
     * methods return true without looking at mCurrentState.
     */
    public boolean enableReset() {
        return true;
    }

    /**
     * A data source can be set only from IDLE, so a fresh instance still in MP_UNKNOWN must be
     * moved to IDLE first.
     */
    public boolean enableSetDataSource() {
        return (mCurrentState == MP_IDLE);
    }

    /**
     * Needs both a state where playback has been running and mStartPlayed; for example, STARTED
     * with the flag still false gives false.
     */
    public boolean enableGetCurrentPosition() {

        return (mCurrentState == MP_STARTED
                || mCurrentState == MP_PAUSED
                || mCurrentState == MP_PLAYBACK_COMPLETED) && mStartPlayed;
    }

    /**
     * This check is narrower than the position check: PREPARED and PLAYBACK_COMPLETED are refused,
     * and mStartPlayed is ignored.
     */
    public boolean enableGetDuration() {
        return (mCurrentState == MP_STARTED
                || mCurrentState == MP_PAUSED);
    }

    public boolean enableGetVideoHeight() {
        return true;
    }

    public boolean enableGetVideoWidth() {
        return true;
    }

    public boolean enableSetAudioStreamType(int streamType) {
        return true;
    }

    /**
     * Only a STARTED player whose playback has begun may pause, so a second pause while already
     * PAUSED is refused.
     */
    public boolean enablePause() {
        return (mCurrentState == MP_STARTED) && mStartPlayed;
    }

    /**
     * STARTED is not in the list, so a second start without a pause in between is refused.
     */
    public boolean enableStart() {
        return (mCurrentState == MP_PREPARED
                || mCurrentState == MP_PLAYBACK_COMPLETED
                || mCurrentState == MP_PAUSED);
    }

    public boolean enableStop() {
        return (mCurrentState == MP_STARTED
                || mCurrentState == MP_PAUSED
                || mCurrentState == MP_PREPARED
                || mCurrentState == MP_PLAYBACK_COMPLETED);
    }

    /**
     * Seeking is allowed in the same four states that allow stop.
     */
    public boolean enableSeekTo() {
        return (mCurrentState == MP_PREPARED
                || mCurrentState == MP_STARTED
                || mCurrentState == MP_PAUSED
                || mCurrentState == MP_PLAYBACK_COMPLETED);
    }

    /**
     * STOPPED is accepted, so a stopped player must be prepared again before it can start.
     */
    public boolean enablePrepare() {
        return mCurrentState == MP_INITIALIZED
                || mCurrentState == MP_STOPPED;
    }

    public boolean enableRelease() {
        return true;
    }

    /**
     * Display changes are refused only after stop or release; UNKNOWN and ERROR still allow them.
     */
    public boolean enableSetDisplay() {
        return (mCurrentState != MP_STOPPED) && (mCurrentState != MP_END);
    }

    public boolean isStartPlayed() {
        return mStartPlayed;
    }

    public void setStartPlayed(boolean startPlayed) {
        mStartPlayed = startPlayed;
    }

    private int currentTime;    //当前播放时间
    private int totalTime;      //视频总时长

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int courrentTime) {
        this.currentTime = courrentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "当前状态 --> " + getCurrentStateDesc();
    }

    /**
     * Codes without a case, such as MP_FORCE_PAUSED and MP_NEED_SEEK, return the empty string.
     */
    public String getCurrentStateDesc() {
        String desc = "";
        switch(mCurrentState) {
            case MP_UNKNOWN:
                desc = "未知";
                break;
            case MP_UNUSED:
                desc = "未使用";
                break;
            case MP_IDLE:
                desc = "空闲";
                break;
            case MP_PREPARING:
                desc =  "准备中";
                break;
            case MP_INITIALIZED:
                desc =  "已始化";
                break;
            case MP_END:
                desc =  "结束";
                break;
            case MP_ERROR:
                desc =  "出错";
                break;
            case MP_PAUSED:
                desc =  "已暂停";
                break;
            case MP_PLAYBACK_COMPLETED:
                desc =  "已播放完成";
                break;
            case MP_PREPARED:
                desc =  "已准备";
                break;
            case MP_STARTED:
                desc =  "已开始";
                break;
            case MP_STOPPED:
                desc =  "已停止";
                break;
            case MP_NEED_RESET:
                desc =  "重置";
                break;
        }
        return desc;
    }

    /**
     * These codes share the numbers 11 to 13 with MP_FORCE_PAUSED, MP_NEED_SEEK and MP_PREPARED's
     * neighbours, so a bare number does not tell which set it belongs to.
     */
    public class MPInfo {
        public static final int MP_STARTED_BUFFERING_START = 11;
        public static final int MP_STARTED_BUFFERING_END = 12;
        public static final int MP_STARTED_VIDEO_OUTPUT = 13;
    }
}
