/*
 * Callback that receives the motion event of a single tap.
 */
package com.nd.hy.android.reader.core.listener;

import android.view.MotionEvent;

/**
 * 
 * 手势事件监听器
 * 
 */
public interface OnGestureListener {

    void onGestureSingleTapUp(MotionEvent event);
}
