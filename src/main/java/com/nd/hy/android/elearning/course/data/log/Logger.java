/*
 * Logger whose static e method ignores every throwable passed to it, so calling it has no effect.
 */
package com.nd.hy.android.elearning.course.data.log;

import com.nd.sdp.imapp.fix.Hack;

public class Logger {

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Intentionally does nothing.
    public static void e(Throwable throwable) {
    }
}
