/*
 * Collects RxJava helpers: transformers that move work to background threads and deliver results
 * on the Android main thread, plus null-tolerant subscription handling.
 */
package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxSchedulerUtil {

    /**
     * Use with compose(); upstream work runs on the shared io pool and items arrive on the main
     * thread.
     */
    public static <T> Observable.Transformer<T, T> ioTransformer() {
        return new Observable.Transformer<T, T>() {
            {
                // Never executes; keeps a reference to Hack
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as ioTransformer, except each subscription gets a fresh thread instead of a pooled one.
     */
    public static <T> Observable.Transformer<T, T> newThreadTransformer() {
        return new Observable.Transformer<T, T>() {
            {
                // Never executes; keeps a reference to Hack
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * An unsubscribed CompositeSubscription unsubscribes anything added to it right away, so a new
     * one is returned instead. Callers must store the returned value.
     */
    public static CompositeSubscription ensureComposite(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }

        return subscription;
    }

    /**
     * Null-tolerant, so callers need not check whether a subscription was ever started.
     */
    public static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
