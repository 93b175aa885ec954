/*
 * Implements Logger by mapping debug, warn and error to the matching android.util.Log calls with
 * the CloudAtlas tag. Exception also passes the throwable, so Logcat prints its stack trace.
 */
package com.nd.cloudatlas.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logger that writes every level to Logcat under one tag.
 */
public final class LogcatLogger implements Logger {
    private static final String TAG = "CloudAtlas";

    public LogcatLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void warn(String msg) {
        Log.w(TAG, msg);
    }

    @Override
    public void error(String msg) {
        Log.e(TAG, msg);
    }

    @Override
    public void exception(String msg, Throwable cause) {
        Log.e(TAG,msg,cause);
    }
}
