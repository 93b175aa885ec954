/*
 * Reports whether the given context's current configuration lays views out from right to left.
 */
package com.nd.ele.android.exp.wq.utils;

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

        int sdk = Build.VERSION.SDK_INT;

        // Configuration.getLayoutDirection exists only from API 17, so older devices always report
        // left to right (false).
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int currentLayoutDirection = context.getResources().getConfiguration().getLayoutDirection();
            isRtl = currentLayoutDirection == View.LAYOUT_DIRECTION_RTL;
        }

        return isRtl;
    }
}
