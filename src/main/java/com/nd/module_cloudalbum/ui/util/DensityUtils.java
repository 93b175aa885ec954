/*
 * Forwards dp-to-pixel conversion and screen width to ScreenUtil, so results always match that
 * class exactly.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
