/*
 * Callbacks marking the start, progress and end of a scale gesture.
 */
package com.nd.hy.android.reader.core.listener;

/**
 * 缩放事件监听接口
 */
public interface OnScaleListener {

    void onScaleBegin();

    void onScale();

    void onScaleEnd();
}
