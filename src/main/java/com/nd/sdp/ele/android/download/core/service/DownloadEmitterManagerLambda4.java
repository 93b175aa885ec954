/*
 * Adapts DownloadEmitterManager.handleEmitterError to an RxJava Action1 over Throwable, pairing
 * each error with the emitter fixed when the wrapper was built. Because the callback receives only
 * the Throwable, the bound emitter is what tells the manager which emitter failed.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class DownloadEmitterManagerLambda4 implements Action1<Throwable> {

    private final DownloadEmitterManager manager;
    /**
     * Captured at creation because the error callback's own argument does not identify its source
     * emitter.
     */
    private final AbsTaskEmitter emitter;

    private DownloadEmitterManagerLambda4(DownloadEmitterManager manager, AbsTaskEmitter emitter) {
        this.manager = manager;
        this.emitter = emitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action1<Throwable> getLambda(DownloadEmitterManager manager, AbsTaskEmitter emitter) {
        return new DownloadEmitterManagerLambda4(manager, emitter);
    }

    /**
     * Each call returns a fresh wrapper bound to this exact manager and emitter pair.
     */
    public static Action1<Throwable> lambdaFactory(DownloadEmitterManager manager, AbsTaskEmitter emitter) {
        return new DownloadEmitterManagerLambda4(manager, emitter);
    }

    @Override
    public void call(Throwable throwable) {
        // The emitter comes first and the error second, matching the handler's parameter order.
        manager.handleEmitterError(emitter, throwable);
    }
}
