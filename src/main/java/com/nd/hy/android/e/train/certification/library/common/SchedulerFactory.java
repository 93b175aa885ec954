package com.nd.hy.android.e.train.certification.library.common;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The schedulers the train module runs its work on.
 */
public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    /**
     * For work off the main thread, such as network and disk calls.
     */
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    /**
     * For results that touch views.
     */
    public static Scheduler getUiScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
