// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

import android.util.Log;

/**
 * Logging of the web container.
 */
public final class LOG {

    private LOG() {
    }

    /**
     * Every call logs here; Cordova drops levels below its set log level.
     */
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
