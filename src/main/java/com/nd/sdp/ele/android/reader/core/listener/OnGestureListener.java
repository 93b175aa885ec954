/*
 * Callback for single-tap-up gestures, receiving the triggering motion event.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import android.view.MotionEvent;

public interface OnGestureListener {
    /**
     *  单击[TAP, UP]手势时回调
     */
    void onGestureSingleTapUp(MotionEvent event);
}
