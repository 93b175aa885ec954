package com.nd.android.common.widget.player;

import android.media.MediaPlayer;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * <b>说明：</b>全局唯一的语音播放器：同一时刻只播放一段语音，离开界面（如按下Home键）时停止并释放
 */
public enum AudioRecordPlayer {

    INSTANCE;

    private static final String TAG = "AudioRecordPlayer";

    private MediaPlayer mPlayer;

    /**
     * 停止播放，播放器保留以便再次使用
     */
    public synchronized void stop() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Logger.w(TAG, "stop:" + e.getMessage());
            }
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public synchronized void stopAndRelease() {
        stop();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
