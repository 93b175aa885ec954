package com.nd.sdp.android.module.fine.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class LayoutDirectionUtil {

    /**
     * Whether the app is laid out right to left; before API 17 it is always left to right.
     */
    public static boolean isRtl(Context context) {
        // Configuration.getLayoutDirection exists only from API 17, so this check guards the call.
        if (Build.VERSION.SDK_INT >= 17) {
            return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }
}
