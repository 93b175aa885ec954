package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Short toasts for the IM screens. A null context, an empty text or a missing string resource
 * shows nothing, so a late callback of a closed screen never crashes.
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void display(Context context, int resId) {
        if (context == null) {
            return;
        }
        try {
            // getString throws NotFoundException for an unknown id; it is logged at debug level
            // and nothing shows.
            display(context, context.getString(resId));
        } catch (Resources.NotFoundException e) {
            Log.d(TAG, "display: ", e);
        }
    }

    public static void display(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is preferred; the given context is used only when
        // getApplicationContext returns null.
        Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                text, Toast.LENGTH_SHORT).show();
    }
}
