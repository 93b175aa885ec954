/*
 * Callbacks for the tool bar being shown or hidden and for its show or hide animation starting and
 * ending.
 */
package com.nd.hy.android.reader.core.listener;

/**
 * 
 * 工具栏动画显示事件监听接口
 * 
 */
public interface OnToolBarListener {

    /**
     * @param visible
     *            true-显示 false-隐藏
     */
    void onToolBarStateChanged(boolean visible);

    void onToolBarActionStart();

    void onToolBarActionEnd();
}
