/*
 * Packages a surface callback and a SurfaceHolder as an RxJava Func0, so code that runs later can
 * call MPEngineSurfaceCallback.access$lambda$3 with that pair; each factory call builds a fresh
 * instance holding its own pair.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.view.SurfaceHolder;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func0;

/**
 * Func0 that captures a closure and a surface holder and, when called, forwards both to
 * MPEngineSurfaceCallback's fourth lambda body.
 */
final class MPEngineLambda1x4 implements Func0 {
    private final MPEngineSurfaceCallback callback;
    private final SurfaceHolder holder;

    private MPEngineLambda1x4(MPEngineSurfaceCallback callback, SurfaceHolder surfaceHolder) {
        this.callback = callback;
        this.holder = surfaceHolder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds exactly the same object as lambdaFactory$.
     */
    private static Func0 get$Lambda(MPEngineSurfaceCallback callback, SurfaceHolder surfaceHolder) {
        return new MPEngineLambda1x4(callback, surfaceHolder);
    }

    public static Func0 lambdaFactory$(MPEngineSurfaceCallback callback, SurfaceHolder surfaceHolder) {
        return new MPEngineLambda1x4(callback, surfaceHolder);
    }

    @Override
    public Object call() {
        // Returns whatever access$lambda$3 yields, without inspecting or converting it.
        return MPEngineSurfaceCallback.access$lambda$3(this.callback, this.holder);
    }
}
