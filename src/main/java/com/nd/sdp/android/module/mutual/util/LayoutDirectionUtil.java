/*
 * Reports whether the context's configuration is right-to-left; before API 17, which introduced
 * layout direction, it always answers false.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class LayoutDirectionUtil {

    public static boolean isLayoutDirectionRtl(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return context.getResources().getConfiguration().getLayoutDirection() ==
                    View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }
}
