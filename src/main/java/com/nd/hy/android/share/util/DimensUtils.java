/*
 * Converts dp to pixels and reads the screen width in pixels, both from the context's display
 * metrics.
 */
package com.nd.hy.android.share.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
        // which becomes 18.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
