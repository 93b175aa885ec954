/*
 * Wraps a ResEmitter as an RxJava Action1 that hands every Throwable it receives to the emitter's
 * _lambda$downloadFile$9 method, and it holds no other state.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Forwards download errors to the emitter.
 */
final class ResEmitterLambda7 implements Action1<Throwable> {
    private final ResEmitter emitter;

    private ResEmitterLambda7(ResEmitter emitter) {
        this.emitter = emitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The private constructor makes this factory the only way to build one.
     */
    public static Action1 lambdaFactory$(ResEmitter emitter) {
        return new ResEmitterLambda7(emitter);
    }

    @Override
    public void call(Throwable throwable) {
        emitter._lambda$downloadFile$9(throwable);
    }
}
