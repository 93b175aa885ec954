/*
 * Wraps a TaskEmitter in an Action1 that hands each AbsResEmitter.ResourceStatus in a stream to
 * the emitter's _lambda$processResource$8. Each lambdaFactory$ call builds a new wrapper holding
 * the given emitter.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Action1;

final class TaskEmitterLambda8 implements Action1 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda8(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action1 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda8(taskEmitter);
    }

    public static Action1 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda8(taskEmitter);
    }

    @Override
    public void call(Object obj) {
        // Elements must be ResourceStatus snapshots, otherwise the cast fails before the emitter
        // is reached.
        this.emitter._lambda$processResource$8((AbsResEmitter.ResourceStatus) obj);
    }
}
