/*
 * Wraps android.util.Log. Each tag is the simple class name of the first stack frame outside Ln,
 * which is the caller. Messages can carry String.format arguments. setDebug switches only the d
 * output. The e methods always log.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * 日志工具：标签取调用处的类名，消息可带 String.format 参数。
 */
public final class Ln {

    private static boolean sDebug = true;

    private Ln() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(Object msg, Object... args) {
        if (sDebug) {
            Log.d(tag(), format(msg, args));
        }
    }

    public static void e(Object msg, Object... args) {
        Log.e(tag(), format(msg, args));
    }

    public static void e(Throwable t) {
        Log.e(tag(), Log.getStackTraceString(t));
    }

    public static void e(Throwable t, Object msg, Object... args) {
        Log.e(tag(), format(msg, args), t);
    }

    private static String format(Object msg, Object... args) {
        // A null message becomes the text "null".
        String s = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                // Example: ("id=%d", 5) gives "id=5".
                return String.format(s, args);
            } catch (RuntimeException e) {
                // A pattern that does not match its arguments is logged unformatted instead of
                // throwing.
                return s;
            }
        }
        return s;
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            // Skips Ln's own frames, so the tag names the calling class. A nested class keeps its
            // "$" suffix, as in "Outer$Inner".
            if (!element.getClassName().equals(Ln.class.getName())) {
                String name = element.getClassName();
                return name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return "Ln";
    }
}
