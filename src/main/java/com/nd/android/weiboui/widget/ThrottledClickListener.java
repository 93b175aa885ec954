package com.nd.android.weiboui.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval, so quick repeated taps act once.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 500;

    /**
     * Kept per listener instance; one instance shared by several views throttles them together.
     */
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // Taps inside the interval are dropped, not queued: taps at 0, 300 and 600 ms act at 0 and
        // 600.
        if (now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onThrottledClick(v);
    }

    protected abstract void onThrottledClick(View v);
}
