/*
 * Wraps DownloadEmitterManager.handleDownloadThreadDeleted as an argument-less RxJava Action0 with
 * a download id fixed in advance. When the callback runs, the manager is told that the thread for
 * that specific id was deleted.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

final class DownloadEmitterManagerLambda6 implements Action0 {

    private final DownloadEmitterManager manager;
    /**
     * A primitive copy taken at construction, so later changes to the caller's variable do not
     * change which id is reported.
     */
    private final long downloadId;

    private DownloadEmitterManagerLambda6(DownloadEmitterManager manager, long downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action0 getLambda(DownloadEmitterManager manager, long downloadId) {
        return new DownloadEmitterManagerLambda6(manager, downloadId);
    }

    /**
     * Binds one manager and one id per call; each call yields a separate object.
     */
    public static Action0 lambdaFactory(DownloadEmitterManager manager, long downloadId) {
        return new DownloadEmitterManagerLambda6(manager, downloadId);
    }

    @Override
    public void call() {
        manager.handleDownloadThreadDeleted(downloadId);
    }
}
