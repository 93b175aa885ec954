/*
 * Converts dp to pixels and rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5,
 * which is 5 px.
 */
package com.nd.android.store.util;

import android.content.Context;

/**
 * dp 到像素的换算。
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
