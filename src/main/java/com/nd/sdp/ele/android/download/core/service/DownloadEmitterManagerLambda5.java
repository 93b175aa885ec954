/*
 * Adapts DownloadEmitterManager.handleEmitterComplete to an RxJava Action0 callback. Action0 takes
 * no arguments, so the emitter is bound at construction. That bound emitter is the only way the
 * manager learns which emitter finished when the callback fires.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

final class DownloadEmitterManagerLambda5 implements Action0 {

    private final DownloadEmitterManager manager;
    /**
     * The completion callback carries no value, so this stored reference alone identifies the
     * finished emitter.
     */
    private final AbsTaskEmitter emitter;

    private DownloadEmitterManagerLambda5(DownloadEmitterManager manager, AbsTaskEmitter emitter) {
        this.manager = manager;
        this.emitter = emitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action0 getLambda(DownloadEmitterManager manager, AbsTaskEmitter emitter) {
        return new DownloadEmitterManagerLambda5(manager, emitter);
    }

    /**
     * Returns a new object on every call; nothing is cached or shared between wrappers.
     */
    public static Action0 lambdaFactory(DownloadEmitterManager manager, AbsTaskEmitter emitter) {
        return new DownloadEmitterManagerLambda5(manager, emitter);
    }

    @Override
    public void call() {
        manager.handleEmitterComplete(emitter);
    }
}
