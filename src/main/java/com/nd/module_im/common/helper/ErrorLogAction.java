/*
 * An RxJava error callback that prints the stack trace of each Throwable it receives; call simply
 * forwards to logError.
 */
package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogAction implements Action1<Throwable> {
    final AudioPlayHelper refresher;

    ErrorLogAction(AudioPlayHelper refresher) {
        this.refresher = refresher;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    /**
     * printStackTrace writes to standard error, and a null throwable would throw a
     * NullPointerException here.
     */
    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
