/*
 * Converts dp values to pixels using the display density.
 */
package com.nd.android.conf.utils;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive result: 10 dp at density 1.5 gives 15.5,
        // cast to 15; 3 dp gives 4.5 + 0.5, cast to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
