/*
 * Wraps a TaskEmitter in an Action1 that passes a Throwable to the emitter's
 * _lambda$processResource$9, in the form an onError handler takes. Each factory call makes a new
 * wrapper bound to the emitter.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Action1;

final class TaskEmitterLambda9 implements Action1 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda9(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action1 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda9(taskEmitter);
    }

    public static Action1 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda9(taskEmitter);
    }

    @Override
    public void call(Object obj) {
        // The argument is cast to Throwable before being delegated.
        this.emitter._lambda$processResource$9((Throwable) obj);
    }
}
