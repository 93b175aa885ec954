/*
 * Shows short toasts and skips the call when the context is null or the message is null or empty.
 */
package com.nd.hy.android.problem.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Prefers the application context and falls back to the given context when that returns
        // null.
        Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // Resolves the string against the given context, then applies the same empty-text check.
        toast(context, context.getString(resId));
    }
}
