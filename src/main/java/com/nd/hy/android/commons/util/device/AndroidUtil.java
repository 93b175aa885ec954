/*
 * Device queries built on the Android framework: screen size class, pixel dimensions and status
 * bar height from the resources, hiding the soft keyboard for an Activity, and whether an active
 * network is connected.
 */
package com.nd.hy.android.commons.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AndroidUtil {

    private AndroidUtil() {
    }

    /**
     * 是否平板：屏幕尺寸等级为 LARGE 及以上。
     */
    public static boolean isTabletDevice() {
        // Uses the system resources, so no Context is needed. It reflects the system configuration
        // rather than any one app's.
        return isTablet(Resources.getSystem().getConfiguration());
    }

    public static boolean isTabletDevice(Context context) {
        return isTablet(context.getResources().getConfiguration());
    }

    private static boolean isTablet(Configuration configuration) {
        // Only the size bits of screenLayout are compared, so LARGE and XLARGE both count as
        // tablets.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return {宽, 高}，单位像素
     */
    public static int[] getScreenDimention(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel values come from the current display metrics.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimension is looked up by name. When no such resource exists, 0 is
        // returned.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 隐藏软键盘
     *
     * @param clearFocus 同时清除当前焦点
     */
    public static void hideIME(Activity activity, boolean clearFocus) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view still supplies the window token needed to
            // hide the keyboard.
            view = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (clearFocus) {
            view.clearFocus();
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean networkStatusOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network or when it is not connected.
        return info != null && info.isConnected();
    }
}
