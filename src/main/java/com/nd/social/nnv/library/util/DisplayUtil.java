/*
 * Static helpers for screen sizes, dp-to-pixel conversion, short toasts and link handling, working
 * with the CordovaInterface from com.nd.org.apache.cordova.
 */
package com.nd.social.nnv.library.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

import com.nd.org.apache.cordova.CordovaInterface;

/**
 * 屏幕尺寸、提示与链接打开
 */
public final class DisplayUtil {

    /**
     * Private constructor; the class only offers static methods.
     */
    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before the cast: 10 dp at density 1.5 gives
        // 15, and at density 2.75 it gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        // Null or empty text is skipped silently.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 页面要求提示并可关闭：有提示语时弹出，isFinishActivity 时关闭页面所在的 Activity
     */
    public static void displayToast(CordovaInterface cordova, String toastMsg, boolean isFinishActivity) {
        // If Cordova has no activity, the method neither toasts nor finishes.
        Activity activity = cordova.getActivity();
        if (activity == null) {
            return;
        }
        showToast(activity, toastMsg);
        if (isFinishActivity) {
            // The toast is shown first, so it stays up after the activity finishes; with an empty
            // message only the close happens.
            activity.finish();
        }
    }

    /**
     * 网页里点的链接：cmp:// 组件页交给应用工厂打开并返回 true，其它链接留在网页里
     */
    public static boolean openLink(Context context, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
            return true;
        }
        return false;
    }
}
