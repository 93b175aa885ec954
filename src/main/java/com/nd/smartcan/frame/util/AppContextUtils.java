package com.nd.smartcan.frame.util;

import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own.
 */
public final class AppContextUtils {
    /**
     * Volatile so that a context stored on one thread is seen by readers on other threads without
     * locking.
     */
    private static volatile Context sContext;
    private static volatile long sMafInitMilTime;

    private AppContextUtils() {
    }

    /**
     * Stores the application context of the given context.
     */
    public static void init(Context context) {
        // A null argument leaves any context stored earlier in place.
        if (context != null) {
            Context app = context.getApplicationContext();
            // The application context is preferred so that no activity is kept alive. The given
            // context is kept only when it has no application context.
            sContext = app == null ? context : app;
        }
    }

    /**
     * The application context, or null before {@link #init}.
     */
    public static Context getContext() {
        return sContext;
    }

    /** How long the framework's start took, in milliseconds. */
    public static long getMafInitMilTime() {
        // Zero until setMafInitMilTime is called.
        return sMafInitMilTime;
    }

    public static void setMafInitMilTime(long time) {
        sMafInitMilTime = time;
    }
}
