/*
 * Offers a static printStackTrace that accepts any Throwable and, as written, does nothing with
 * it.
 */
package com.nd.hy.android.video.player.log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Function 日志类
 */
public class Logger {
    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void printStackTrace(Throwable throwable) {
    }
}
