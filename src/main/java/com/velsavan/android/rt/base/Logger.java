/*
 * Static logging helper that sends messages to Android's Log under one fixed tag. It logs only
 * after init has turned debug mode on; with the default of false, every call does nothing.
 */
package com.velsavan.android.rt.base;

import android.util.Log;

public class Logger {

    public static final String TAG = "RichTextView";

    private static boolean sIsDebug = false;

    public static void init(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void v(String info) {
        if (isDebug()) {
            Log.v(TAG, info);
        }
    }

    public static void d(String info) {
        if (isDebug()) {
            Log.d(TAG, info);
        }
    }

    /**
     * Both error overloads log at the wtf level rather than the error level.
     */
    public static void e(Throwable e) {
        if (isDebug()) {
            Log.wtf(TAG, e);
        }
    }

    public static void e(String e) {
        if (isDebug()) {
            Log.wtf(TAG, e);
        }
    }
}
