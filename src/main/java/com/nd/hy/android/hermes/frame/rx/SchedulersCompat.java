/*
 * Supplies Transformers that subscribe the source on an RxJava scheduler and deliver results on
 * the Android main thread. The four public methods differ only in the scheduler they pass to
 * apply.
 */
package com.nd.hy.android.hermes.frame.rx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订阅在指定调度器上、观察在主线程上的 Transformer。
 */
public final class SchedulersCompat {

    private SchedulersCompat() {
    }

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return apply(Schedulers.io());
    }

    public static <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return apply(Schedulers.computation());
    }

    public static <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return apply(Schedulers.trampoline());
    }

    public static <T> Observable.Transformer<T, T> applyNewSchedulers() {
        return apply(Schedulers.newThread());
    }

    private static <T> Observable.Transformer<T, T> apply(final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the upstream work off the caller's thread, and observeOn moves
                // emissions onto the main thread, so subscribers may update views.
                return observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
