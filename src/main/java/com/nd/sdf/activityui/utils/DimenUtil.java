/*
 * Converts dip to pixels by display density with rounding: 10 dip at density 2.75 gives 28.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;

public class DimenUtil
{
    public static int dip2px(Context context, float dipValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5F);
    }
}
