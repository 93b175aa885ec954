package com.nd.android.sdp.common.photopicker.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the first too closely.
 */
public final class ClickGuard {

    /**
     * Shared by every caller in the process: a tap anywhere within 500 ms of the last accepted one
     * is dropped.
     */
    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastClick;

    private ClickGuard() {
    }

    /** True when the last accepted tap was less than half a second ago; otherwise records this one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick < MIN_INTERVAL_MS) {
            return true;
        }
        // Only accepted taps are recorded. Taps at 0, 400 and 800 ms give accept, drop, accept.
        sLastClick = now;
        return false;
    }
}
