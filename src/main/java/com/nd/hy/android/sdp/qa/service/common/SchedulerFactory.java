/*
 * Provides one shared RxJava Scheduler, built once when the class loads, from the ShareExecutors
 * io pool. Each call to getIoScheduler returns that same instance, so how many threads run depends
 * on that pool.
 */
package com.nd.hy.android.sdp.qa.service.common;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.ShareExecutors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Scheduler Factory
 */
public class SchedulerFactory {

    private static final int MAX_THREAD_NUM = 3;
    private static Scheduler sIoScheduler = Schedulers.from(ShareExecutors.io());

    public SchedulerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Scheduler getIoScheduler() {
        return sIoScheduler;
    }
}
