/*
 * Shows a short toast for a message, and does nothing when the context is null or the message is
 * null or empty.
 */
package com.nd.ent;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示
 */
public final class EntToastUtil {

    private EntToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is preferred so the toast does not keep a reference to a calling
        // activity, and the given context is only a fallback.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                message, Toast.LENGTH_SHORT).show();
    }
}
