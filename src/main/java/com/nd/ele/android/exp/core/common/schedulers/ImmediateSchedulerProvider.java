/*
 * Implements the scheduler provider by returning Schedulers.immediate() for computation, I/O and
 * UI alike. Any subscribeOn or observeOn that uses it runs its work synchronously on the calling
 * thread, in subscription order.
 */
package com.nd.ele.android.exp.core.common.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 所有任务都在当前线程立即执行的调度器
 */
 
public class ImmediateSchedulerProvider implements BaseSchedulerProvider {
    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.immediate();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.immediate();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return Schedulers.immediate();
    }
}
