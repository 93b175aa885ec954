/*
 * Shared Action1 that takes a Throwable, writes its stack trace through Logger and returns
 * nothing. One instance is built when the class loads, and create hands out that object to every
 * caller.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 打印异常的StackTrace
 *
 */
final class NotificationServiceErrorLogger implements Action1<Throwable> {

    private static final NotificationServiceErrorLogger instance = new NotificationServiceErrorLogger();

    private NotificationServiceErrorLogger() {
        super();
        // The condition is constant false, so the print is never reached.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stateless, so the single shared instance is returned on every call.
     */
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable it) {
        // Logs the throwable and does not rethrow, so the error stops here.
        Logger.printStackTrace(it);
    }

}
