/*
 * Rejects taps that arrive within 500 ms of the last accepted tap, counted either from any view or
 * from the same view id. Both methods share one static timestamp and are synchronized on the
 * class.
 */
package com.nd.hy.android.problem.util.ui;

/**
 * 防止快速重复点击
 */
public final class FastClickUtil {

    /**
     * Interval in milliseconds, compared with System.currentTimeMillis differences.
     */
    private static final long INTERVAL = 500;

    private static long sLastClickTime;
    private static int sLastViewId;

    private FastClickUtil() {
    }

    /**
     * 距上次点击（任意控件）不足间隔时间
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Only accepted taps move the timestamp, so the interval counts from the last accepted
        // tap. If a tap is accepted at 1000, a tap at 1300 is fast and leaves 1000 stored, and a
        // tap at 1600 is accepted. If the clock went backwards, now is below the stored time and
        // the tap is accepted.
        boolean fast = now - sLastClickTime < INTERVAL && now >= sLastClickTime;
        if (!fast) {
            sLastClickTime = now;
        }
        // Cleared so that the next id-based check cannot match a view id recorded before this
        // generic click.
        sLastViewId = 0;
        return fast;
    }

    /**
     * 同一控件距上次点击不足间隔时间
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        // A different view id is never fast; the tap is accepted and its id becomes the recorded
        // id.
        boolean fast = viewId == sLastViewId && now - sLastClickTime < INTERVAL && now >= sLastClickTime;
        if (!fast) {
            sLastClickTime = now;
            sLastViewId = viewId;
        }
        return fast;
    }
}
