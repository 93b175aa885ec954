/*
 * Exposes TaskEmitter's static _lambda$null$5 as a Func1 over DownloadResource. The function
 * captures no state, so lambdaFactory$ always hands out the one instance created when the class
 * loads.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Func1;

final class TaskEmitterLambda21 implements Func1 {
    private static final TaskEmitterLambda21 instance = new TaskEmitterLambda21();

    private TaskEmitterLambda21() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // The argument must be a DownloadResource, otherwise the cast throws ClassCastException.
        return TaskEmitter._lambda$null$5((DownloadResource) obj);
    }
}
