/*
 * Shows toasts through one shared slot, so each new message cancels the one before it.
 */
package com.nd.sdp.uc.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局只保留一个Toast，新提示替换正在显示的提示
 */
public final class GlobalToast {
    /**
     * Last toast shown. Static and touched without locking, so calls are expected on the main
     * thread.
     */
    private static Toast sToast;

    private GlobalToast() {
    }

    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static toast from holding on to the calling Activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), duration);
    }
}
