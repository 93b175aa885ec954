/*
 * Adapts DownloadEmitterManager.handleReDownloadThread to an RxJava Action1 over Long, so each
 * Long value received is passed to the bound manager. The manager is the only captured state.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class DownloadEmitterManagerLambda9 implements Action1<Long> {

    private final DownloadEmitterManager manager;

    private DownloadEmitterManagerLambda9(DownloadEmitterManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action1<Long> getLambda(DownloadEmitterManager manager) {
        return new DownloadEmitterManagerLambda9(manager);
    }

    /**
     * Creates a new wrapper per call, each tied to the given manager.
     */
    public static Action1<Long> lambdaFactory(DownloadEmitterManager manager) {
        return new DownloadEmitterManagerLambda9(manager);
    }

    @Override
    public void call(Long aLong) {
        // The boxed Long is handed over as received; no filtering or conversion happens here.
        manager.handleReDownloadThread(aLong);
    }
}
