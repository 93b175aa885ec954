/*
 * Shows a short toast from a string resource, doing nothing when the context is null.
 */
package com.nd.android.social.audiorecorder.util.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        if (context != null) {
            // The application context is used when available so the toast keeps no reference to an
            // Activity.
            Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    resId, Toast.LENGTH_SHORT).show();
        }
    }
}
