/*
 * Gives RxJava one CachedThreadScheduler per shared pool, made when the hook is made. Every io or
 * computation scheduler request then returns the same tracked instance.
 */
package com.velsavan.android.executor.pool.rx;

import com.velsavan.android.executor.pool.util.ExecutorPools;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

/**
 * Makes RxJava's io and computation schedulers run on the shared EPool executors.
 */
public class RxSchedulerHook extends RxJavaSchedulersHook {
    private final Scheduler mIo = new CachedThreadScheduler(ExecutorPools.io());
    private final Scheduler mComputation = new CachedThreadScheduler(ExecutorPools.computation());

    @Override
    public Scheduler getIOScheduler() {
        return mIo;
    }

    @Override
    public Scheduler getComputationScheduler() {
        return mComputation;
    }
}
