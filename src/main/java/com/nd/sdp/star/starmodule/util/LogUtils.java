package com.nd.sdp.star.starmodule.util;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Log of the star (wallet) module.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void w(String tag, String msg) {
        // Tag and message go unchanged to the framework Logger at warning level.
        Logger.w(tag, msg);
    }
}
