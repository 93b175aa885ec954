/*
 * Each constant is a log level that carries its android.util.Log priority. A shared minimum level,
 * E by default, filters every print call.
 */
package com.nd.hy.android.hermes.frame.base;

import android.util.Log;

/**
 * 框架日志，按级别输出；低于 setDebug 所设级别的日志不输出。
 */
public enum HermesLogger {
    V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR);

    private static final String TAG = "Hermes";
    private static volatile HermesLogger sLevel = E;

    private final int mPriority;

    HermesLogger(int priority) {
        mPriority = priority;
    }

    /**
     * 设置输出的最低级别
     */
    public static void setDebug(HermesLogger level) {
        sLevel = level;
    }

    public static boolean isDebugLevel() {
        // The constants are declared in the order V, D, I, W, E, so this is true only for V or D.
        return sLevel.ordinal() <= D.ordinal();
    }

    public void print(Object msg) {
        print(TAG, msg);
    }

    public void print(String tag, Object msg) {
        if (ordinal() < sLevel.ordinal()) {
            return;
        }
        // A Throwable is printed as its full stack trace. Any other object goes through
        // String.valueOf, so a null message prints "null".
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        Log.println(mPriority, tag, text);
    }
}
