/*
 * Static helpers for dp-to-pixel conversion, drawable and colour lookup through ContextCompat,
 * getting a LayoutInflater, and finding the Activity behind a wrapped context.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;

/**
 * 尺寸、资源与上下文的小工具
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 3
        // dp at density 1.5 gives 4.5+0.5 = 5, and 10 dp gives 15.
        return (int) (dip * density + 0.5f);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /**
     * 沿 ContextWrapper 找到所在的 Activity，没有时为 null
     */
    public static Activity getActivity(Context context) {
        // Unwraps one layer per pass until an Activity appears. A null context, or one that is not
        // a ContextWrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // getBaseContext moves one wrapper inward; a chain that never reaches an Activity
            // eventually yields a non-wrapper and stops.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
