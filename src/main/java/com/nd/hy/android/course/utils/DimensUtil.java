/*
 * Gives the window width in raw pixels, read from the context's resource display metrics.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

/**
 * Screen sizes.
 */
public final class DimensUtil {

    private DimensUtil() {
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
