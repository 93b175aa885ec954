/*
 * Wraps a TaskEmitter in RxJava's two-argument Func2, so that _lambda$null$3 can combine a
 * Throwable with an Integer inside an Observable chain. Each factory call builds a new wrapper
 * bound to the given emitter.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Func2;

final class TaskEmitterLambda23 implements Func2 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda23(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Func2 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda23(taskEmitter);
    }

    public static Func2 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda23(taskEmitter);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // The arguments are cast by position: the first must be a Throwable and the second an
        // Integer.
        return this.emitter._lambda$null$3((Throwable) obj, (Integer) obj2);
    }
}
