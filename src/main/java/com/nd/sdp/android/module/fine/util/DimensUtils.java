package com.nd.sdp.android.module.fine.util;

import android.content.Context;

public class DimensUtils {

    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The height that keeps the ratio width:height = scaleWidth:scaleHeight for the given width,
     * e.g. (5, 2, 1000) gives 400.
     */
    public static int getScaleHight(int scaleWidth, int scaleHeight, int width) {
        // A zero scaleWidth gives 0 instead of dividing by zero. The division is integer, so the
        // result is truncated.
        return scaleWidth == 0 ? 0 : width * scaleHeight / scaleWidth;
    }
}
