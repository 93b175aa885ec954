/*
 * Turns pages on its own by posting a runnable on the view; the runnable moves to the next page
 * and posts itself again while running is set. Scrolling starts only after setInterval is called.
 * A touch pauses it until the finger lifts, and leaving the window cancels the pending post until
 * the view is attached again.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的图片页：每隔 interval 毫秒翻到下一页（最后一页之后回到第一页）；手指按住时暂停。
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between pages; setInterval keeps this at 500 or more.
     */
    private long interval = 3000;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages nothing moves, but the runnable still reposts, so
            // scrolling resumes once pages arrive.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int item = getCurrentItem() + 1;
                // Wraps to the first page: with 3 pages and page 2 showing, item 3 >= 3 gives 0.
                setCurrentItem(item >= getAdapter().getCount() ? 0 : item, true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time between two pages, in milliseconds; scrolling starts (again) with it. */
    public void setInterval(int millis) {
        // For example, 200 becomes 500, while 3000 stays 3000.
        interval = Math.max(500, millis);
        start();
    }

    private void start() {
        running = true;
        // Removing first keeps only one post pending when start runs again.
        removeCallbacks(next);
        schedule();
    }

    private void schedule() {
        if (running) {
            postDelayed(next, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses while the finger is down.
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Restarts the full interval after the touch without leaving a second post pending.
            removeCallbacks(next);
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(next);
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // running stays true, so onAttachedToWindow resumes scrolling.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
