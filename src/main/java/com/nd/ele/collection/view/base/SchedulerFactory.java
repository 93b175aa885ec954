/*
 * Static access point for the background scheduler that BaseFragment.transformSchedulers
 * subscribes on; getIoScheduler forwards to SchedulerCompat.io on every call.
 */
package com.nd.ele.collection.view.base;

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
