/*
 * Exposes TaskEmitter's static _lambda$null$6 as an Action1 over DownloadResource. It holds no
 * state, so lambdaFactory$ always returns the same shared instance created at class load.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.imapp.fix.Hack;


import rx.functions.Action1;

final class TaskEmitterLambda22 implements Action1 {
    private static final TaskEmitterLambda22 instance = new TaskEmitterLambda22();

    private TaskEmitterLambda22() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // A non-DownloadResource argument fails at the cast.
        TaskEmitter._lambda$null$6((DownloadResource) obj);
    }
}
