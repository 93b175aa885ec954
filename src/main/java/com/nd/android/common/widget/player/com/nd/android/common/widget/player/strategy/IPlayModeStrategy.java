package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.content.Context;

/**
 * 语音播放扬声器和听筒模式切换策略
 */
public interface IPlayModeStrategy {
    /**
     * 当语音播放启动时，会调用此方法打开对应模式，各个模式策略由子类去实现逻辑
     *
     * @param context 上下文
     * @param collBack 模式切换回调
     */
    void openPlayMode(Context context, PlayModeSwitchCallBack collBack);

    /**
     * 当语音播放结束时，会调用此方法关闭对应模式，各个模式策略由子类去实现逻辑
     *
     * @param isStop true停止后回归初始模式, false未结束时的模式还原
     */
    void closeMode(boolean isStop);


    /**
     * 判断当前模式下扬声器是否被启用
     * @return true 当前模式下扬声器是启用的，false当前模式为听筒即扬声器未被启用
     */
    boolean isSpeakerphoneOn();
}
