/*
 * Supplies the Rx scheduler for I/O work by delegating to SchedulerCompat.io(). The getter is
 * static, so callers obtain the scheduler without creating an instance.
 */
package com.nd.hy.android.share.request.common;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public SchedulerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }

}
