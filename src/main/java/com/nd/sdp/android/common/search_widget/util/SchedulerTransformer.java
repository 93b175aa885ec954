package com.nd.sdp.android.common.search_widget.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs an observable's work on the io scheduler and delivers its results on the main thread.
 */
public final class SchedulerTransformer {

    private SchedulerTransformer() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the source's work to io wherever it sits in the chain;
                // observeOn moves only what follows, so subscribers run on the main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as applySchedulers.
     */
    public static <T> Observable.Transformer<T, T> create() {
        return applySchedulers();
    }
}
