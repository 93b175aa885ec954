package com.nd.sdp.android.module.mutual.view.widget.react.viewpager;

import android.view.MotionEvent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.viewpager.ReactViewPager;

/**
 * The React pager that ignores the touch events whose pointer index the pager cannot resolve
 * (multi-touch while a page is dragged) instead of crashing.
 */
public class FixReactViewPager extends ReactViewPager {

    public FixReactViewPager(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager throws IllegalArgumentException when it cannot resolve a pointer index. The
        // event is dropped and reported as not intercepted instead of crashing.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same as above: the event is dropped and reported as not handled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
