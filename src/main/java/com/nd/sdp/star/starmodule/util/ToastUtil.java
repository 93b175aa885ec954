/*
 * Shows toasts from any thread using the app context. Text, string resources and exception
 * messages all end in show(CharSequence, Layout). That method runs the toast at once on the main
 * thread and posts it there from any other thread.
 */
package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 在主线程显示 Toast
 */
public final class ToastUtil {

    /**
     * Maps the two Toast durations.
     */
    public enum Layout {
        SHORT(Toast.LENGTH_SHORT), LONG(Toast.LENGTH_LONG);

        final int duration;

        Layout(int duration) {
            this.duration = duration;
        }
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        show(text, Layout.SHORT);
    }

    public static void show(int resId) {
        show(resId, Layout.SHORT);
    }

    public static void show(int resId, Layout layout) {
        Context context = AppContextUtils.getContext();
        if (context != null) {
            show(context.getString(resId), layout);
        }
    }

    /**
     * 显示异常的消息，消息为空时显示 defaultResId
     */
    public static void show(Exception ex, int defaultResId) {
        String message = ex == null ? null : ex.getMessage();
        // A null exception or an empty message falls back to the resource text; an exception whose
        // message is "" shows defaultResId.
        if (TextUtils.isEmpty(message)) {
            show(defaultResId);
        } else {
            show(message);
        }
    }

    public static void show(final CharSequence text, final Layout layout) {
        final Context context = AppContextUtils.getContext();
        // Without a context or with empty text nothing is shown.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, layout.duration).show();
            }
        };
        // On the main thread the toast shows immediately rather than after the queued messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
