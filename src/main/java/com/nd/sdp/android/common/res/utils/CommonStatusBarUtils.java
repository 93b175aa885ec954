/*
 * Colours the status bar either from the theme's colorPrimaryDark or from a colour resource
 * resolved through CommonSkinUtils. Both paths end in applyColor, which changes nothing below
 * Lollipop. A null activity is ignored.
 */
package com.nd.sdp.android.common.res.utils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class CommonStatusBarUtils {

    private CommonStatusBarUtils() {
    }

    /**
     * 状态栏使用当前主题的 colorPrimaryDark，主题没有该颜色时不改动
     */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        // The TypedArray is recycled in finally, even if reading fails. hasValue tells a missing
        // attribute apart from a colour that is 0.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        try {
            if (a.hasValue(0)) {
                applyColor(activity, a.getColor(0, 0));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * 设置状态栏背景颜色（资源颜色，随皮肤变化）
     */
    public static void setWindowStatusBarColor(Activity activity, @ColorRes int colorId) {
        if (activity == null) {
            return;
        }
        applyColor(activity, CommonSkinUtils.getColor(activity, colorId));
    }

    private static void applyColor(Activity activity, @ColorInt int color) {
        // Window.setStatusBarColor exists from Lollipop on; older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status is cleared and system-bar backgrounds enabled, because
            // setStatusBarColor has no visible effect without them.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
