/*
 * Builds Transformers that end a source Observable when a lifecycle stream emits a chosen event.
 * The activity and fragment entry points both delegate to one generic bindUntilEvent.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

import rx.Observable;
import rx.functions.Func1;

/**
 * 将 Observable 的订阅绑定到页面生命周期：生命周期到达指定事件时结束。
 */
public final class RxLifecycle {

    private RxLifecycle() {
    }

    public static <T> Observable.Transformer<T, T> bindUntilActivityEvent(Observable<ActivityEvent> lifecycle,
                                                                         ActivityEvent event) {
        return bindUntilEvent(lifecycle, event);
    }

    public static <T> Observable.Transformer<T, T> bindUntilFragmentEvent(Observable<FragmentEvent> lifecycle,
                                                                         FragmentEvent event) {
        return bindUntilEvent(lifecycle, event);
    }

    private static <T, R> Observable.Transformer<T, T> bindUntilEvent(final Observable<R> lifecycle, final R event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeUntil completes the source and unsubscribes from it on the first matching
                // emission; identity comparison works because the events are enum constants. If
                // the lifecycle stream never emits that event, the source runs unchanged.
                return source.takeUntil(lifecycle.filter(new Func1<R, Boolean>() {
                    @Override
                    public Boolean call(R r) {
                        return r == event;
                    }
                }));
            }
        };
    }
}
