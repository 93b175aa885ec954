/*
 * A ViewPager whose intercept and touch handlers catch IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base ViewPager, so that event is dropped instead of
 * crashing the app.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 处理Android在viewPager中的2个bug：
 * java.lang.IllegalArgumentException
 * java.lang.ArrayIndexOutOfBoundsException
 */
public class CompatibleViewPager extends ViewPager {

    public CompatibleViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
        }

        // After a caught exception the event counts as not intercepted, so it carries on to the
        // child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
        }

        // False reports the event as unconsumed; if that happens on ACTION_DOWN, the rest of that
        // gesture is not delivered to this pager.
        return false;
    }
}
