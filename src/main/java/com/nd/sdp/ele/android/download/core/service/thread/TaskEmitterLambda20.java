/*
 * Wraps a TaskEmitter in RxJava's Action1, so that the emitter's _lambda$null$12 can run as a side
 * effect for each Integer in a stream. Each lambdaFactory$ call builds a new wrapper bound to the
 * emitter it is given.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Action1;

final class TaskEmitterLambda20 implements Action1 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda20(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action1 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda20(taskEmitter);
    }

    public static Action1 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda20(taskEmitter);
    }

    @Override
    public void call(Object obj) {
        // Nothing is returned, and a non-Integer argument fails at the cast.
        this.emitter._lambda$null$12((Integer) obj);
    }
}
