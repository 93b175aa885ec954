package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * A tick every minute, shared by all the time labels of the lists so that "10:30" turns into
 * "昨天" without each label keeping its own timer.
 */
public enum TimeTicker {
    INSTANCE;

    /**
     * One shared timer on the computation scheduler, running while anyone subscribes. The first
     * tick comes a minute after subscribing, values are null, and receivers must switch to the
     * main thread for views.
     */
    private final Observable<Void> ticks = Observable.interval(1, TimeUnit.MINUTES)
            .map(new Func1<Long, Void>() {
                @Override
                public Void call(Long tick) {
                    return null;
                }
            }).share();

    TimeTicker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Void> ticks() {
        return ticks;
    }
}
