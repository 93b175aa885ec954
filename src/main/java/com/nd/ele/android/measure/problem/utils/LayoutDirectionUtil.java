/*
 * Tells whether the context's current configuration lays views out right to left. Below API 17,
 * where layout direction is unavailable, it always answers false.
 */
package com.nd.ele.android.measure.problem.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class LayoutDirectionUtil {

    public LayoutDirectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isLayoutDirectionRtl(Context context) {
        boolean isRtl = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return isRtl;
    }
}
