/*
 * Installed on the ListView by ListFloatDragger.attachTouchListener: passes every touch event to
 * the dragger's gesture handler and always returns false, so the ListView still handles the event
 * itself for scrolling and clicks.
 */
package com.nd.module_im.im.widget;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * touch事件转送类
 */
class TouchForwardListener implements View.OnTouchListener {
    final ListFloatDragger owner;

    TouchForwardListener(ListFloatDragger owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.owner.gestureHandler != null) {
            this.owner.gestureHandler.onTouched(event);
        }
        return false;
    }

}
