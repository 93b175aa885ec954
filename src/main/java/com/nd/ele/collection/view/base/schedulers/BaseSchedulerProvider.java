/*
 * Lets callers get the IO and UI schedulers through one swappable object; both methods must return
 * non-null.
 */
package com.nd.ele.collection.view.base.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * 提供可用于在不同的线程上运行观察程序的不同的调度方案。
 */
public interface BaseSchedulerProvider {
    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
