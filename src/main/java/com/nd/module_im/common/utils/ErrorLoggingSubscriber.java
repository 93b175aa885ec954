/*
 * Ends a subscription by ignoring every value and the completion, and only logging a failure as a
 * warning under the tag RxUtils, so an error ends the stream quietly instead of being thrown.
 */
package com.nd.module_im.common.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Ends a background action, logging its failure instead of crashing.
 */
final class ErrorLoggingSubscriber extends Subscriber<Object> {

    ErrorLoggingSubscriber() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RxUtils", "action failed", e);
    }

    @Override
    public void onNext(Object o) {
    }
}
