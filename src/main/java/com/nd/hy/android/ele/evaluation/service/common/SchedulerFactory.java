/*
 * Single place that supplies the RxJava I/O scheduler, taken from SchedulerCompat.
 */
package com.nd.hy.android.ele.evaluation.service.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }

}
