/*
 * Reads the screen width and converts dp to pixels from the context's display metrics.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

/**
 * 屏幕宽度与 dp 到像素的换算。
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        // Gives the same result as dip2px.
        return dip2px(context, dp);
    }
}
