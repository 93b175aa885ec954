/*
 * Wraps a TaskEmitter in a Func1 whose input is itself an Observable, letting
 * _lambda$processResource$4 transform a whole stream, for example in a retry or repeat operator.
 * Each factory call makes a new bound wrapper.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;


import rx.Observable;
import rx.functions.Func1;

final class TaskEmitterLambda6 implements Func1 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda6(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Func1 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda6(taskEmitter);
    }

    public static Func1 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda6(taskEmitter);
    }

    @Override
    public Object call(Object obj) {
        // The argument must be an rx.Observable, otherwise the cast throws ClassCastException.
        return this.emitter._lambda$processResource$4((Observable) obj);
    }
}
