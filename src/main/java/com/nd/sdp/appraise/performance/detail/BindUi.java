/*
 * Helpers that turn an RxJava Observable into a Subscription whose callbacks run on the Android
 * main thread. ui builds a function that adds observeOn(AndroidSchedulers.mainThread()) and then
 * subscribes the given actions. bind only applies such a function to an Observable, so a caller
 * can write bind(obs, ui(action)) and keep the thread switch out of view code.
 */
package com.nd.sdp.appraise.performance.detail;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public final class BindUi {
    public BindUi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing is subscribed until uiFunc.call runs here, and the Subscription it creates is
     * returned unchanged so the caller can unsubscribe later.
     */
    public static <T> Subscription bind(Observable<T> obs,
                                        Func1<Observable<T>, Subscription> uiFunc) {
        return uiFunc.call(obs);
    }

    /**
     * With only an Action1, subscribe has no error callback, so an onError from the source goes to
     * RxJava's default handling and not to any callback.
     */
    public static <T> Func1<Observable<T>, Subscription>  ui(final Action1<T> uiAction) {
       return new Func1<Observable<T>, Subscription>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Subscription call(Observable<T> observable) {
                return observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uiAction);
            }
        };
    }

    /**
     * Same as the one-argument ui, except that errors from the Observable are passed to err, also
     * on the main thread.
     */
    public static <T> Func1<Observable<T>, Subscription>  ui(final Action1<T> uiAction,
                                                              final Action1<Throwable> err) {
        return new Func1<Observable<T>, Subscription>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Subscription call(Observable<T> observable) {
                return observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uiAction, err);
            }
        };
    }
}
