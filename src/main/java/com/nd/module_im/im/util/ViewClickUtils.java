/*
 * Emits a view's clicks as an Observable. Subscribing sets a click listener that forwards the
 * clicked view; unsubscribing clears it on the main thread. throttleFirst drops further clicks
 * within 500 ms of an emitted one.
 */
package com.nd.module_im.im.util;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Clicks of a view as a stream; a quick second click (within 500 ms) is dropped.
 */
public final class ViewClickUtils {

    private ViewClickUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<View> clicks(final View view) {
        return Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(final Subscriber<? super View> subscriber) {
                // Setting the listener overrides any earlier one, so only the latest subscription
                // receives clicks.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips clicks that come after unsubscription but before the listener is
                        // removed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v);
                        }
                    }
                });
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        // Removing the listener lets the subscriber be released.
                        view.setOnClickListener(null);
                    }
                });
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS);
    }
}
