/*
 * Supplies three Rx schedulers, for computation, I/O and UI work, each non-null.
 */
package com.nd.ele.android.measure.problem.base.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
