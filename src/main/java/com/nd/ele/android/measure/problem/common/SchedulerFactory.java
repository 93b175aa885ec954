/*
 * Holds one process-wide Rx scheduler backed by a shared I/O executor, created once when the class
 * loads.
 */
package com.nd.ele.android.measure.problem.common;

import com.velsavan.android.executor.pool.ShareExecutors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerFactory {

    private static Scheduler sIoScheduler;

    static {
        sIoScheduler = Schedulers.from(ShareExecutors.io());
    }

    public static Scheduler getIoScheduler() {
        return sIoScheduler;
    }
}
