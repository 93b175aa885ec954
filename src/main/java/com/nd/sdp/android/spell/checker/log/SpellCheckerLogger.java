package com.nd.sdp.android.spell.checker.log;

import android.util.Log;

/**
 * Log of the spell checker; debug lines are written only when the tag is loggable at DEBUG.
 */
public final class SpellCheckerLogger {

    /**
     * The tag must stay within 23 characters, because older Android versions throw from isLoggable
     * for longer tags.
     */
    private static final String TAG = "SpellChecker";
    private static final SpellCheckerLogger INSTANCE = new SpellCheckerLogger();

    private SpellCheckerLogger() {
    }

    public static SpellCheckerLogger get() {
        return INSTANCE;
    }

    /**
     * Debug lines are on when the "SpellChecker" log tag is loggable at DEBUG
     * (adb shell setprop log.tag.SpellChecker DEBUG).
     */
    public boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void d(String tag, String msg) {
        if (isDebug()) {
            // All lines share one log tag, so the caller's tag goes into the message.
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public void e(Throwable throwable) {
        // A null throwable logs an empty message.
        Log.e(TAG, throwable == null ? "" : throwable.getMessage(), throwable);
    }
}
