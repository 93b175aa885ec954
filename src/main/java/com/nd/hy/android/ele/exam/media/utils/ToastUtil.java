/*
 * Thin wrappers around Toast.makeText that show a message at once, using the short duration unless
 * one is given.
 */
package com.nd.hy.android.ele.exam.media.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtil {

    public static void toast(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * Resolves the string resource through the given context, then delegates to the short-duration
     * overload.
     */
    public static void toast(Context context, int msgId) {
        toast(context, context.getString(msgId));
    }
}
