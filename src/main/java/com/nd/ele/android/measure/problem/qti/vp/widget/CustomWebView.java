/*
 * A WebView that, below API level 19, moves its vertical scroll one pixel and back on each touch
 * down, and consumes a touch down that comes within 300 ms of the previous one.
 */
package com.nd.ele.android.measure.problem.qti.vp.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;

public class CustomWebView extends WebView {
    private long mLastTime = 0;
    public CustomWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(Build.VERSION.SDK_INT < 19 && event.getAction() == MotionEvent.ACTION_DOWN) {
            int tempScrollY = getScrollY();
            // Scrolling down one pixel and straight back leaves the net scroll position unchanged.
            scrollTo(getScrollX(), getScrollY() + 1);
            scrollTo(getScrollX(), tempScrollY);
            // mLastTime is updated on every down, whether or not it is consumed. With downs at
            // 1000, 1200 and 1600 ms, the second is consumed (200 ms gap) and the third passes
            // (400 ms gap); the first down is compared against 0, so it passes.
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - mLastTime;
            mLastTime = currentTime;
            if(diffTime < 300){
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
