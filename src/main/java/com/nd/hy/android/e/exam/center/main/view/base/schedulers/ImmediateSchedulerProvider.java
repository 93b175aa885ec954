/*
 * Returns the immediate scheduler for all three roles. Work scheduled through this provider
 * therefore runs synchronously on the calling thread instead of moving to a background or UI
 * thread.
 */
package com.nd.hy.android.e.exam.center.main.view.base.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 同步的调度器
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
