/*
 * Scheduler provider whose io and ui both return Schedulers.immediate, so work runs synchronously
 * on the calling thread instead of switching threads, and an Rx chain built with it runs in call
 * order.
 */
package com.nd.ele.collection.view.base.schedulers;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ImmediateSchedulerProvider implements BaseSchedulerProvider {
    public ImmediateSchedulerProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public Scheduler io() {
        return Schedulers.immediate();
    }

    @Override
    @NonNull
    public Scheduler ui() {
        return Schedulers.immediate();
    }
}
