/*
 * A ViewPager that lets one listener observe each touch event before normal dispatch. The observer
 * cannot consume or change the event, because the result from the parent's dispatch is always
 * returned.
 */
package com.nd.sdp.android.ele.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

public class TouchViewPager extends ViewPager {

    private onTouchListener mListener;

    public TouchViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The observer sees the event before paging handles it.
        if (mListener != null) {
            mListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only one observer is held, so setting a new one replaces the old, and passing null stops
     * notifications.
     */
    public void setListener(onTouchListener listener) {
        mListener = listener;
    }

    public interface onTouchListener {
        void onTouchEvent(MotionEvent event);
    }
}
