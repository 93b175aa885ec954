package com.nd.sdp.im.common.utils.rx;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava helpers.
 */
public final class RxJavaUtils {

    private static final String TAG = "RxJavaUtils";

    private RxJavaUtils() {
    }

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn chooses where the source runs; observeOn moves only the emissions,
                // so subscribers may touch views.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * @return true while the subscription is there and not unsubscribed
     */
    public static boolean isSubscribed(Subscription subscription) {
        // Null counts as not subscribed, so a field that was never set can be checked directly.
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * Subscribes for the side effects only; an error is logged instead of being thrown.
     */
    public static <T> Subscription safeSubscribe(Observable<T> observable) {
        // Without an onError, RxJava 1 throws OnErrorNotImplementedException; this subscriber logs
        // the error instead.
        return observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.w(TAG, "error in a fire-and-forget observable", e);
            }

            @Override
            public void onNext(T t) {
            }
        });
    }
}
