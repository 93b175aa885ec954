/*
 * Wraps a ResEmitter as an RxJava Action0, a no-argument action, whose call invokes the emitter's
 * _lambda$downloadFile$10 method.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Notifies the emitter that the download completed.
 */
final class ResEmitterLambda8 implements Action0 {
    private final ResEmitter emitter;

    private ResEmitterLambda8(ResEmitter emitter) {
        this.emitter = emitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is the only entry point for creating instances, and each call returns a new wrapper.
     */
    public static Action0 lambdaFactory$(ResEmitter emitter) {
        return new ResEmitterLambda8(emitter);
    }

    @Override
    public void call() {
        emitter._lambda$downloadFile$10();
    }
}
