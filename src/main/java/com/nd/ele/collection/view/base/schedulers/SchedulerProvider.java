/*
 * Lazily created singleton that gives RxJava the IO scheduler for background work and the Android
 * main-thread scheduler for UI updates.
 */
package com.nd.ele.collection.view.base.schedulers;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 运行时的调度器：IO 线程与主线程
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider sInstance;

    private SchedulerProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances. The
     * first call creates the instance, and later calls return it.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (sInstance == null) {
            sInstance = new SchedulerProvider();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
