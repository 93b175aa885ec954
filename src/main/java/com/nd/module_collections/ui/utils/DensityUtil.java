/*
 * Converts dp to pixels by screen density, rounded to nearest: at density 2, 10.3 dp is 20.6 plus
 * 0.5, truncated to 21.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;

/**
 * dp 与像素换算
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
