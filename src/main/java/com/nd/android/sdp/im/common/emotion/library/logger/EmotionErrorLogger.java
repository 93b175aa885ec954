package com.nd.android.sdp.im.common.emotion.library.logger;

import android.util.Log;

/**
 * Where the emotion library reports its errors: the host's logger when one is set, else the
 * system log.
 */
public final class EmotionErrorLogger {

    /** the host's error log */
    public interface ErrorLogger {
        void log(String tag, String msg);
    }

    private static volatile ErrorLogger sLogger;

    private EmotionErrorLogger() {
    }

    public static void setErrorLogger(ErrorLogger logger) {
        sLogger = logger;
    }

    public static void log(String tag, String msg) {
        // The logger is read once, so a concurrent setErrorLogger(null) cannot slip between the
        // null check and the call. volatile makes a logger set on one thread visible to others.
        ErrorLogger logger = sLogger;
        if (logger != null) {
            logger.log(tag, msg);
        } else {
            Log.e(tag, msg == null ? "" : msg);
        }
    }
}
