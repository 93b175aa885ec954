package com.nd.android.common.widget.player;

/**
 * <b>说明：</b>语音播放状态回调
 */
public interface PlayerCallBack {

    /**
     * 开始播放
     */
    void onPlayerStart();

    /**
     * 播放被停止（被其他语音顶替或主动停止）
     */
    void onPlayerStop();

    /**
     * 播放暂停
     */
    void onPlayerPause();

    /**
     * 播放完毕
     */
    void onPlayerCompletion();

    /**
     * 扬声器/听筒模式切换
     */
    void onPlayModeChange();
}
