/*
 * Static helpers for reporting throwables; e sends only the throwable's message to the smartcan
 * logger under the tag UcSupportClient.
 */
package com.nd.sdp.android.uc.client.log;

import com.nd.sdp.imapp.fix.Hack;

public class Logger {
    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void wtf(final Throwable throwable) {

    }

    public static void e(final Throwable throwable) {
        com.nd.smartcan.commons.util.logger.Logger.e("UcSupportClient", throwable.getMessage());
    }
}
