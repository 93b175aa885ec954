package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Log of the video player. Debug lines are written only while debug logging is on
 * (VideoPlayer.enableDebugLog); stack traces always go to the Android log.
 */
public class Logger {

    private static final String TAG = "ele-video";

    /**
     * Volatile so that a switch made on one thread is seen by logging on any other thread without
     * a lock.
     */
    private static volatile boolean sDebug = false;

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * The tag is the object's class name, or the text itself when a String is given.
     */
    public static void debug(Object tag, String message) {
        if (sDebug) {
            Log.d(TAG, tagOf(tag) + ": " + message);
        }
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            // Logged at warning level with no sDebug check, so failures reach the log even with
            // debug logging off.
            Log.w(TAG, throwable.toString(), throwable);
        }
    }

    private static String tagOf(Object tag) {
        if (tag == null) {
            // A null tag logs as "null" instead of throwing.
            return "null";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag.getClass().getSimpleName();
    }
}
