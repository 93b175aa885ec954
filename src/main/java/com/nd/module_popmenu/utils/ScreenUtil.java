/*
 * Converts dp to pixels and reads screen sizes from the context's DisplayMetrics. It also asks a
 * Display for the smallest and largest sizes it takes across orientations.
 */
package com.nd.module_popmenu.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 屏幕尺寸与单位换算
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 53dp at density
        // 1.5 is 79.5, which becomes 80.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 取屏幕在各种方向下的最小与最大尺寸
     *
     * @return 是否取到
     */
    public static boolean getScreenCurrentSizeRange(Display display, Point smallestSize, Point largestSize) {
        // Returns false before touching anything when an argument is missing, so both points stay
        // unchanged.
        if (display == null || smallestSize == null || largestSize == null) {
            return false;
        }
        display.getCurrentSizeRange(smallestSize, largestSize);
        // Counts as success only when both results have a positive width.
        return smallestSize.x > 0 && largestSize.x > 0;
    }
}
