/*
 * Wraps a TaskEmitter in a no-argument Action0, so that _lambda$processResource$7 can be
 * registered as a callback that takes no value. Each lambdaFactory$ call creates a fresh wrapper
 * bound to the emitter.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Action0;

final class TaskEmitterLambda7 implements Action0 {
    private final TaskEmitter emitter;

    private TaskEmitterLambda7(TaskEmitter taskEmitter) {
        this.emitter = taskEmitter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Action0 get$Lambda(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda7(taskEmitter);
    }

    public static Action0 lambdaFactory$(TaskEmitter taskEmitter) {
        return new TaskEmitterLambda7(taskEmitter);
    }

    @Override
    public void call() {
        // The emitter method runs on whichever thread fires the callback.
        this.emitter._lambda$processResource$7();
    }
}
