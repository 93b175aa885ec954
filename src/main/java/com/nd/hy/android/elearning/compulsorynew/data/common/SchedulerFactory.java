/*
 * Gives the data layer one place to get the scheduler its I/O work runs on.
 */
package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }
}
