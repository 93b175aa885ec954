/*
 * Reports whether the current configuration lays out right to left, and sets a TextView's text
 * direction to match. Both methods act only on API 17 and above. Below that, isLayoutDirectionRtl
 * reports false and setTextDirection leaves the view untouched.
 */
package com.nd.hy.android.search.tag.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Layout Direction 工具类
 */

public class LayoutDirectionUtil {
    public LayoutDirectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * isLayoutDirectionRtl
     *
     * @return 是否rtl
     */
    public static boolean isLayoutDirectionRtl(Context context) {
        boolean isRtl = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Layout direction comes from the configuration of the context that is passed in. A
            // null context throws on API 17 and above.
            isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return isRtl;
    }

    public static void setTextDirection(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The direction comes from the context supplied by AppContextUtil, not from the text
            // view's own context.
            if (isLayoutDirectionRtl(AppContextUtil.getContext())) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }
}
