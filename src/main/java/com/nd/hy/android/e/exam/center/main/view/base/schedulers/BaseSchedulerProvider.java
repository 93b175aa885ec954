/*
 * Supplies RxJava schedulers for computation, I/O and UI work, and each method promises a non-null
 * Scheduler.
 */
package com.nd.hy.android.e.exam.center.main.view.base.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * 获取调度器的接口
 */
public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
