package com.nd.hy.android.platform.course.core.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * 课程播放器视口
 */
public interface ICoursePlayerContainer {
    /**
     * 判断是否全屏
     *
     * @return 是否全屏
     */
    boolean isFullScreen();

    /**
     * 设置全屏状态
     *
     * @param isFullScreen 是否全屏
     */
    void setFullScreen(boolean isFullScreen);

    /**
     * 供播放器获取支持的fragment管理器（兼容包）
     *
     * @return fragment管理器
     */
    FragmentManager getSupportFragmentManager();

    /**
     * * 播放资源
     */
    void start(Bundle data);

    /**
     * 停止播放器
     */
    void stop();

    /**
     * 处理按下后退键事件
     */
    void onBackPressed();

    /**
     * 结束整个资源窗口
     */
    void finish();

    /**
     * 结束整个资源窗口
     */
    void finishSilence();

    /**
     * The host activity, which callers use to change the screen orientation.
     */
    Activity getActivity();
}
