/*
 * Callbacks around touch-driven toolbar actions and toggles; the last one reports whether the
 * toolbar is now visible.
 */
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnToolBarListener {
    /**
     * 发生Touch事件不显示ToolBar后回调
     */
    void onToolBarActionStart();

    /**
     * 发生Touch事件显示ToolBar前回调
     */
    void onToolBarActionEnd();

    /**
     * ToolBar显示和隐藏切换后回调
     */
    void onToolBarStateChanged(boolean visible);
}
