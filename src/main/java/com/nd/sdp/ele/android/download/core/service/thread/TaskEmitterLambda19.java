/*
 * Wraps a TaskEmitter in RxJava's one-argument Func1, so that the emitter's _lambda$null$11 can be
 * passed into an Observable chain. Each lambdaFactory$ call builds a new wrapper bound to the
 * emitter it is given.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Func1;

final class TaskEmitterLambda19 implements Func1 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda19(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Func1 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda19(taskEmitter);
    }

    public static Func1 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda19(taskEmitter);
    }

    @Override
    public Object call(Object obj) {
        // The untyped argument is cast to Integer, so any other value fails with
        // ClassCastException before the emitter is called.
        return this.emitter._lambda$null$11((Integer) obj);
    }
}
