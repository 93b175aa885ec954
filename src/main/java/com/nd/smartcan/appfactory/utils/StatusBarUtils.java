/*
 * Sets an activity's status bar to a solid color, by default the navigation bar color resource, on
 * API 21 (Lollipop) and later; on older versions or with a null activity nothing changes.
 */
package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.R;

public class StatusBarUtils {

    public StatusBarUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将状态栏颜色与导航栏颜色一致(仅适用于导航栏为纯色的情况), 并使其显示在状态栏部分
     *
     * @param activity
     *            状态栏下的activity
     */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        setWindowStatusBarColor(activity, R.color.navigation_status_bar_color);
    }

    /**
     * 设置状态栏背景颜色
     *
     * @param activity
     * @param colorId
     */
    public static void setWindowStatusBarColor(Activity activity, @ColorRes int colorId) {
        try {
            if (null != activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // 状态栏全屏显示
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 背景显示和导航栏一致(纯色，无渐变的导航栏显示)
                window.setStatusBarColor(CommonSkinUtils.getColor(activity, colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
