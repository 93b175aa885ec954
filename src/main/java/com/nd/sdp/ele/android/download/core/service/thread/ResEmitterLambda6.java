/*
 * Wraps a ResEmitter as an RxJava Action1 whose call passes each Pair, unchanged, to the emitter's
 * _lambda$downloadFile$8 method.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Forwards each emitted pair to the emitter's download callback.
 */
final class ResEmitterLambda6 implements Action1<Pair> {

    private final ResEmitter emitter;

    private ResEmitterLambda6(ResEmitter emitter) {
        this.emitter = emitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The constructor is private, so this factory is the only way to create one, and it returns a
     * raw Action1.
     */
    public static Action1 lambdaFactory$(ResEmitter emitter) {
        return new ResEmitterLambda6(emitter);
    }

    @Override
    public void call(Pair update) {
        emitter._lambda$downloadFile$8(update);
    }
}
