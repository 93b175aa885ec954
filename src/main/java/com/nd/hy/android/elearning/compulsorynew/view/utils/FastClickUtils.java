/*
 * Throttles clicks across the app: isFastDoubleClick returns true for a call less than 500 ms
 * after the last accepted one.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.os.SystemClock;

/**
 * Guards click handlers against a second tap within half a second.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Only accepted calls move the stamp: with the last at 1000 ms, 1300 returns true and
        // keeps 1000, while 1500 returns false and stores 1500.
        if (now - sLastClickTime < MIN_INTERVAL && now >= sLastClickTime) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
