package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Log calls of the REST layer; they go to {@link Logger}.
 */
public final class LogHandler {

    /**
     * Only static calls; no instance is made.
     */
    private LogHandler() {
    }

    /**
     * Each level goes straight to the Logger call of the same name, so any filtering is Logger's.
     */
    public static void d(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void i(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void w(String tag, String message) {
        Logger.w(tag, message);
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }
}
