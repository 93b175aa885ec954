/*
 * Holds one process-wide ILogger. init installs it, getLogger falls back to a DefaultLogger when
 * none is set, and dispose clears it so the fallback applies again.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.support.annotation.NonNull;

/**
 * logger facade
 */
public class Logger {

    private static ILogger sLogger;

    /**
     * logger initialization
     * @param logger
     */
    public static void init(@NonNull ILogger logger) {
        synchronized (Logger.class) {
            sLogger = logger;
        }
        sLogger.info("Logger", "logger initialized");
    }

    /**
     * get available logger
     * @return
     */
    public static ILogger getLogger() {
        // Double-checked creation: the lock is taken only while no logger is set, and the inner
        // null check stops two racing callers from both creating one.
        if (sLogger == null) {
            synchronized (Logger.class) {
                if (sLogger == null) {
                    sLogger = new DefaultLogger();
                    sLogger.info("Logger", "logger is null, use the DefaultDownloadLogger now!");
                }
            }
        }
        return sLogger;
    }

    /**
     * release logger
     */
    public static void dispose() {
        sLogger.info("Logger", "logger dispose");
        synchronized (Logger.class) {
            sLogger = null;
        }
    }
}
