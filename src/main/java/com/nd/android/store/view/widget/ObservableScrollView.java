/*
 * A ScrollView that reports each scroll position change to one listener, passing itself plus the
 * new and old offsets. It can also be told to stop intercepting touches, so its children keep
 * whole gestures.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Scroll change listener implement
 */
public class ObservableScrollView extends ScrollView {
    public interface ScrollChangeListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }


    private ScrollChangeListener mScrollChangeListener;
    /**
     * Stays in force until setDisallowInterceptTouch is called again; while true,
     * onInterceptTouchEvent returns false for every event.
     */
    private boolean mDisallowIntercept;

    public ObservableScrollView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.mScrollChangeListener = listener;
    }

    public void setDisallowInterceptTouch(boolean disallow) {
        mDisallowIntercept = disallow;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves events with the children instead of letting the scroll view claim
        // a drag from them.
        return mDisallowIntercept ? false : super.onInterceptTouchEvent(ev);
    }
}
