/*
 * Converts between dp and pixels with the display density, rounding by adding 0.5 before the int
 * cast.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of the device.
 */
public class DimensUtils {

    private DimensUtils() {
    }

    public static int dip2px(Context context, float dip) {
        // 3dp at density 1.5: 4.5 + 0.5 = 5.0, so 5px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // 5px at density 1.5: 3.33 + 0.5 truncates to 3dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
