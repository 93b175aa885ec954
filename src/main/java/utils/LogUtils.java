package utils;

import android.util.Log;

/**
 * Log lines of the social modules.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "social";

    private LogUtils() {
    }

    /**
     * String.valueOf writes a null msg as the text "null".
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Messages without a tag of their own go under DEFAULT_TAG.
     */
    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
