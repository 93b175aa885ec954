package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

/**
 * 语音播放模式切换回调
 */
public interface PlayModeSwitchCallBack {
    /**
     * 模式切换回调
     * @param isInCall true 切换为InCall模式， false切换为normal模式
     */
    void change(boolean isInCall);
}
