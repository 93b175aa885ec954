/*
 * Adapts DownloadEmitterManager.handleEmitterStatus to the RxJava Action1 callback shape, so each
 * TaskStatus value the callback receives goes straight to the manager. It holds no state of its
 * own beyond the manager reference.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class DownloadEmitterManagerLambda3 implements Action1<AbsTaskEmitter.TaskStatus> {

    /**
     * The manager whose handler gets every status; it is set once at construction and never
     * replaced.
     */
    private final DownloadEmitterManager manager;

    private DownloadEmitterManagerLambda3(DownloadEmitterManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action1<AbsTaskEmitter.TaskStatus> getLambda(DownloadEmitterManager manager) {
        return new DownloadEmitterManagerLambda3(manager);
    }

    /**
     * Builds a new wrapper on every call, so two calls with the same manager give two distinct
     * objects.
     */
    public static Action1<AbsTaskEmitter.TaskStatus> lambdaFactory(DownloadEmitterManager manager) {
        return new DownloadEmitterManagerLambda3(manager);
    }

    @Override
    public void call(AbsTaskEmitter.TaskStatus taskStatus) {
        manager.handleEmitterStatus(taskStatus);
    }
}
