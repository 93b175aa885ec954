// Stand-in for Apache Cordova 3 (org.apache.cordova), not the original library.
package org.apache.cordova;

import android.util.Log;

/**
 * Logging of the web container.
 */
public final class LOG {

    private LOG() {
    }

    /**
     * Always logs, ignoring Cordova's log level.
     */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
