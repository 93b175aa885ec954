/*
 * Reads the screen's pixel size from the context's display metrics and converts dp to pixels.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5, which is 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
