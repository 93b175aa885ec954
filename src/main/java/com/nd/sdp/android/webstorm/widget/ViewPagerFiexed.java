package com.nd.sdp.android.webstorm.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable photos: the "pointerIndex out of range" that a multi-touch zoom can
 * raise inside ViewPager is caught instead of crashing.
 */
public class ViewPagerFiexed extends ViewPager {

    public ViewPagerFiexed(Context context) {
        super(context);
    }

    public ViewPagerFiexed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The exception is swallowed and the event reported as unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the gesture, such as a zoom, with the child.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
