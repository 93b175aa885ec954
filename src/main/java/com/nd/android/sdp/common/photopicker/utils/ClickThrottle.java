/*
 * Turns clicks on a view into an RxJava stream that lets through only the first click in each
 * one-second window. The windows are timed on a shared single-thread scheduler.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 防止连击事件
 *
 */
public class ClickThrottle {
    private static Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<View> throttledClicks(final View view) {
        Observable<View> viewObservable = Observable.create(new ViewClickOnSubscribe(view));

        // Clicks at 0, 0.4 and 1.2 seconds pass the first and third and drop the second.
        return viewObservable.throttleFirst(1L, TimeUnit.SECONDS, scheduler);
    }
}
