/*
 * Reports whether the context's configuration lays views out right to left.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 布局方向
 */
public class LayoutDirectionUtil {
    public LayoutDirectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断布局是否采用 RTL 模式.Right-To-Left (RTL) 布局支持系统从 v4.2 引入.
     */
    public static boolean isLayoutDirectionRtl(Context context) {
        // Configuration.getLayoutDirection exists only from API 17, so on older devices the &&
        // skips the call and the method returns false.
        if (Build.VERSION.SDK_INT >= 17 &&
                context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            return true;
        }
        return false;
    }
}
