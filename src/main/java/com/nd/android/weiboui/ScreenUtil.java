/*
 * Returns the screen width, height and density from the context's display metrics.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        // All three read the same DisplayMetrics. The sizes are in pixels, not dp; divide by
        // getDensity to get dp.
        return context.getResources().getDisplayMetrics();
    }
}
