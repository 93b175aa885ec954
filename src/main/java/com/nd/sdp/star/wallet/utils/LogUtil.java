/*
 * Forwards wallet debug messages unchanged to the shared Logger under the given tag.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 钱包的调试日志。
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
