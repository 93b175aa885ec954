/*
 * Gives open-course code a single place to get its RxJava IO scheduler, which comes from
 * SchedulerCompat.io.
 */
package com.nd.sdp.android.opencourses;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

/**
 * 生产线程调度器的工厂类
 * <p> 目前只支持一种模式
 */
public class OpenCourseSchedulerFactory {

    public OpenCourseSchedulerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 生产IO线程调度器
     */
    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }


}
