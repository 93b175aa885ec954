/*
 * Supplies the IO scheduler from SchedulerCompat for Rx work.
 */
package com.nd.sdp.ele.act.service.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {
    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }
}
