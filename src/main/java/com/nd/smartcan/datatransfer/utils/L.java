/*
 * Logging shortcuts that send every message through Logger under the tag DataTransfer, at debug,
 * info, warn or error level.
 */
package com.nd.smartcan.datatransfer.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * DataTransfer的日志：消息可带String.format参数
 */
public final class L {

    private static final String TAG = "DataTransfer";

    private L() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String message, Object... args) {
        Logger.d(TAG, format(message, args));
    }

    public static void i(String message, Object... args) {
        Logger.i(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Logger.w(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Logger.e(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        // Without arguments the message is logged as is, so a literal % is not read as a format
        // specifier. Example: L.d("50%") logs "50%". With arguments, String.format applies, and a
        // malformed pattern throws.
        if (args == null || args.length == 0) {
            return message;
        }
        return String.format(message, args);
    }
}
