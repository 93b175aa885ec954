/*
 * Callbacks that report a web view's load completion and progress.
 */
package com.nd.sdf.activityui.ui.uiInterface;

/**
 * 消息判断是否加载完成
 */
public interface IActWebViewCallback {

    boolean isFinishLoading(boolean statues);

    void isDoLoading(int process);
}
