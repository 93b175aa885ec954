/*
 * Sends the logging framework's own error reports to the Android log under one fixed tag, with or
 * without a throwable's stack trace.
 */
package com.nd.hy.android.logger.core.kernel;

import android.util.Log;

/**
 * 日志框架自身的出错记录
 */
public final class Kernel {

    private static final String TAG = "HyLogger";

    private Kernel() {
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
