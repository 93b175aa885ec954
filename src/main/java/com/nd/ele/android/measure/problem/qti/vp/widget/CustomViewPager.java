package com.nd.ele.android.measure.problem.qti.vp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ViewPager of the quiz pages. Swiping can be turned off, so that only the program moves between
 * quizzes (as in a barrier run). Quiz pages hold web and zoomable content whose multi-touch
 * gestures can reach the pager with a pointer it no longer tracks; such a touch is dropped
 * instead of crashing the page.
 */
public class CustomViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        mPagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, the pager neither intercepts nor consumes touches, so children still
        // get them. Moves made in code still work.
        if (!mPagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off, the pager neither intercepts nor consumes touches, so children still
        // get them. Moves made in code still work.
        if (!mPagingEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
