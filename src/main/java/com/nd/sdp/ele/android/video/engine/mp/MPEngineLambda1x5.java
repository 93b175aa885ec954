/*
 * Keeps one Action1 instance, returned by every lambdaFactory$ call, whose call hands each item
 * unchanged to MPEngineSurfaceCallback.access$lambda$4; sharing works because the object holds no
 * fields.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class MPEngineLambda1x5 implements Action1 {
    private static final MPEngineLambda1x5 instance = new MPEngineLambda1x5();

    private MPEngineLambda1x5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MPEngineSurfaceCallback.access$lambda$4(obj);
    }
}
