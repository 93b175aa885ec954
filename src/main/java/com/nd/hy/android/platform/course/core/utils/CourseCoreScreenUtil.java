/*
 * Switches an Activity's window between full-screen and normal, and hides or restores the
 * navigation bar through the decor view's system UI flags.
 */
package com.nd.hy.android.platform.course.core.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class CourseCoreScreenUtil {

    public CourseCoreScreenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 隐藏状态栏，实现全屏
     */
    private static void setWindowFull(Activity activity, boolean enable) {
        // Enabling sets FLAG_FULLSCREEN on the window attributes and adds FLAG_LAYOUT_NO_LIMITS;
        // disabling clears exactly those two flags and leaves every other window flag as it was.
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void setNavigation(Activity activity, boolean enable) {
        if (enable) {
            // SYSTEM_UI_FLAG_IMMERSIVE needs KitKat, so on older versions enabling does nothing
            // and the navigation bar stays visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();
                // setSystemUiVisibility replaces the whole flag set, so applying these options,
                // and later SYSTEM_UI_FLAG_VISIBLE, drops any other system UI flags set earlier.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }
}
