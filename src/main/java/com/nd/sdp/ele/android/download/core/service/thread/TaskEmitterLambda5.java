/*
 * Wraps a TaskEmitter in a Func1, so that its instance method _lambda$processResource$2 can map
 * each DownloadResource in a stream. Every lambdaFactory$ call creates a separate wrapper that
 * holds the given emitter.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Func1;

final class TaskEmitterLambda5 implements Func1 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda5(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Func1 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda5(taskEmitter);
    }

    public static Func1 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda5(taskEmitter);
    }

    @Override
    public Object call(Object obj) {
        // The resource is cast before delegating, and the emitter's return value becomes this
        // function's result.
        return this.emitter._lambda$processResource$2((DownloadResource) obj);
    }
}
