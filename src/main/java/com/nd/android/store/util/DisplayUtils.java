/*
 * Reads the screen height in pixels from the display metrics of the given context's resources.
 */
package com.nd.android.store.util;

import android.content.Context;

/**
 * 屏幕尺寸。
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
