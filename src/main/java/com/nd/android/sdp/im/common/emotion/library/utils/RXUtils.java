/*
 * Returns an Rx transformer tied to a view's lifetime. When the argument is a View, the stream is
 * bound to that view's detach events through RxLifecycle. Any other argument gets a transformer
 * that passes the observable through unchanged.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

public class RXUtils {

    public RXUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The instanceof check is made at runtime, so a fragment or any other non-View object gets no
     * lifecycle binding at all.
     */
    public static <E, T> Observable.Transformer<T, T> getLifeCycleComposer(E fragment) {
        return ((fragment instanceof View))
                ? RxLifecycle.bindView(RxView.detaches((View) fragment))
                : new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> inputable) {
                return inputable;
            }
        };
    }
}
