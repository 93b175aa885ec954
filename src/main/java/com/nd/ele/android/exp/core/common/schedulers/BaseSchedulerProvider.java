/*
 * Abstracts the RxJava schedulers for computation, I/O and UI work, so an implementation can pick
 * the threads for each kind of work.
 */
package com.nd.ele.android.exp.core.common.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * 基类线程调度器
 */

public interface BaseSchedulerProvider {
    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
