package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * The framework's log front. Lines go to the strategy set with {@link #setStrategy}; until one is
 * set they go to android.util.Log. A tag may be given as a String or as a Class (its simple name).
 */
public final class Logger {
    private static volatile ILoggerStrategy sStrategy = new LogcatStrategy();

    private Logger() {
    }

    /**
     * A null strategy restores the default one (android.util.Log).
     */
    public static void setStrategy(ILoggerStrategy strategy) {
        sStrategy = strategy == null ? new LogcatStrategy() : strategy;
    }

    public static void d(String tag, String message) {
        sStrategy.d(tag, String.valueOf(message));
    }

    public static void d(Class<?> clazz, String message) {
        d(tagOf(clazz), message);
    }

    public static void e(String tag, String message) {
        sStrategy.e(tag, String.valueOf(message));
    }

    public static void e(Class<?> clazz, String message) {
        e(tagOf(clazz), message);
    }

    public static void i(String tag, String message) {
        sStrategy.i(tag, String.valueOf(message));
    }

    public static void i(Class<?> clazz, String message) {
        i(tagOf(clazz), message);
    }

    public static void v(String tag, String message) {
        sStrategy.v(tag, String.valueOf(message));
    }

    public static void v(Class<?> clazz, String message) {
        v(tagOf(clazz), message);
    }

    public static void w(String tag, String message) {
        sStrategy.w(tag, String.valueOf(message));
    }

    public static void w(Class<?> clazz, String message) {
        w(tagOf(clazz), message);
    }

    /**
     * @param type an android.util.Log priority (Log.VERBOSE .. Log.ERROR)
     */
    public static void write(int type, String tag, String message) {
        sStrategy.write(type, tag, String.valueOf(message));
    }

    private static String tagOf(Class<?> clazz) {
        return clazz == null ? "null" : clazz.getSimpleName();
    }

    private static final class LogcatStrategy implements ILoggerStrategy {
        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void v(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void write(int type, String tag, String message) {
            Log.println(type < Log.VERBOSE || type > Log.ASSERT ? Log.VERBOSE : type, tag, message);
        }
    }
}
