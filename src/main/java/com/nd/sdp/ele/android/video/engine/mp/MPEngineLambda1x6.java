/*
 * Lets RxJava error paths reach MPEngineSurfaceCallback.access$lambda$5 through lambdaFactory$,
 * which returns the same preallocated object on every call.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Stateless Action1 shared as a single instance, forwarding an error to MPEngineSurfaceCallback.
 */
final class MPEngineLambda1x6 implements Action1 {
    private static final MPEngineLambda1x6 instance = new MPEngineLambda1x6();

    private MPEngineLambda1x6() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException for any argument that is not a Throwable.
        MPEngineSurfaceCallback.access$lambda$5((Throwable) obj);
    }
}
