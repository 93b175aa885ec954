/*
 * Converts between pixel values and density-relative units using the context's display metrics.
 * The first three methods take a dimension in pixels and return it in its source unit. dip2px and
 * px2dip convert a single value and round it to an int.
 */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;

public final class CommonResUtils {

    public CommonResUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getDimension returns pixels, so dividing by scaledDensity recovers the sp amount: 32 px at
     * scaledDensity 2.0 gives 16. A null context gives 0.
     */
    public static float getDimenSpValue(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        float value = context.getResources().getDimension(resId);
        return getDimensOriginalValue(context, TypedValue.COMPLEX_UNIT_SP, value);
    }

    /**
     * The same path with density: 48 px at density 3.0 gives 16 dp.
     */
    public static float getDimenDipValue(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        float value = context.getResources().getDimension(resId);
        return getDimensOriginalValue(context, TypedValue.COMPLEX_UNIT_DIP, value);
    }

    /**
     * value is taken as pixels and divided by the number of pixels per unit. An unrecognized unit
     * or a null context gives 0.
     */
    public static float getDimensOriginalValue(Context context, int unit, float value) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value / displayMetrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value / displayMetrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                // A point is 1/72 inch, so at 288 xdpi one point spans 4 pixels, and 8 px gives 2
                // pt.
                return value / (displayMetrics.xdpi * (1.0f / 72));
            case TypedValue.COMPLEX_UNIT_IN:
                return value / displayMetrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                // One inch is 25.4 mm, so the divisor is the number of pixels per millimetre in x.
                return value / (displayMetrics.xdpi * (1.0f / 25.4f));
        }
        return 0;
    }

    /**
     * dp转为px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest int: 3 dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转为dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding applies here: 5 px at density 1.5 is 3.33, plus 0.5 is 3.83, which
        // casts to 3.
        return (int) (pxValue / scale + 0.5f);
    }
}
