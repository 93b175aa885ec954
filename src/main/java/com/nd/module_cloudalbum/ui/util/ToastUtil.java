/*
 * Shows short or long toasts from a string resource or from text, with every overload ending in
 * one of the two Toast.makeText calls. A null context or empty text is dropped with no error. The
 * toast is always built on the application context rather than the context passed in, and the
 * showToast, showShortToast and showStringResToast overloads are aliases of show.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 云相册提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // The resource is resolved before the empty-text check, so an unknown resId throws
            // Resources.NotFoundException from getString.
            show(context, context.getString(resId));
        }
    }

    public static void show(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        // Takes the application context from AppFactory, so this overload needs no caller context.
        showToast(AppFactory.instance().getApplicationContext(), resId);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShortToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showShortToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            showLongToast(context, context.getString(resId));
        }
    }

    public static void showLongToast(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showStringResToast(Context context, int resId) {
        show(context, resId);
    }
}
