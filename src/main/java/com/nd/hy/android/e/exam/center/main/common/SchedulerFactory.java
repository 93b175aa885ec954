/*
 * Static access point for the IO Scheduler that SchedulerCompat supplies; each call returns
 * SchedulerCompat.io().
 */
package com.nd.hy.android.e.exam.center.main.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

/**
 * Class Note:
 * Scheduler工厂类
 */

public class SchedulerFactory {

    public SchedulerFactory() {
    }

    /**
     * IO线程池
     */
    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }

}
