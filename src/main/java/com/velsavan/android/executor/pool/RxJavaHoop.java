/*
 * Registers an RxSchedulerHook as RxJava's global schedulers hook and logs whether registration
 * worked.
 */
package com.velsavan.android.executor.pool;

import android.util.Log;

import com.velsavan.android.executor.pool.rx.RxSchedulerHook;

import rx.plugins.RxJavaPlugins;

/**
 * 钩住 RxJava 的调度
 */
class RxJavaHoop {

    private static final String TAG = "RxJavaHoop";

    public static void registerHook() {
        registerHook(new RxSchedulerHook());
    }

    public static void registerHook(RxSchedulerHook hook) {
        try {
            RxJavaPlugins.getInstance().registerSchedulersHook(hook);
            Log.d(TAG, "registerSchedulersHook Success.");
        } catch (IllegalStateException e) {
            Log.e(TAG, "registerSchedulersHook Fail!!!");
        }
    }

}
