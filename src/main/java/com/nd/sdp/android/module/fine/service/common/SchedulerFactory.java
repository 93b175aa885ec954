/*
 * Wraps the shared I/O thread pool as one RxJava Scheduler, built once when the class loads and
 * returned to every caller.
 */
package com.nd.sdp.android.module.fine.service.common;

import com.velsavan.android.executor.pool.ShareExecutors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerFactory {

    private static Scheduler sIoScheduler = Schedulers.from(ShareExecutors.io());

    public static Scheduler getIoScheduler() {
        return sIoScheduler;
    }
}
