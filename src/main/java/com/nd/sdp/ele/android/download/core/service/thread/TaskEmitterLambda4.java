/*
 * Exposes TaskEmitter's static _lambda$processResource$1 as a Func1 over DownloadResource. It
 * captures no emitter, so lambdaFactory$ always returns the single instance made at class load.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Func1;

final class TaskEmitterLambda4 implements Func1 {
    private static final TaskEmitterLambda4 instance = new TaskEmitterLambda4();

    private TaskEmitterLambda4() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Whatever the static method returns is passed on unchanged as the function result.
        return TaskEmitter._lambda$processResource$1((DownloadResource) obj);
    }
}
