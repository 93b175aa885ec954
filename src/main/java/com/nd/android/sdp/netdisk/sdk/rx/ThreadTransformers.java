/*
 * Supplies RxJava 1 transformers for compose(), each running the source's subscription on a
 * background scheduler and delivering results on the Android main thread. newThreadTransformer
 * starts a fresh thread per subscription. ioTransformer uses the shared io pool, which grows on
 * demand and suits blocking calls.
 */
package com.nd.android.sdp.netdisk.sdk.rx;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThreadTransformers {
    public static <T> Observable.Transformer<T, T> newThreadTransformer() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> action) {
                // subscribeOn moves the source's work off the caller's thread. observeOn then
                // switches every emission, error and completion to the main thread, so subscribers
                // may touch views directly.
                return action.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> ioTransformer() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> action) {
                // This matches the method above except that it uses the reusable io pool instead
                // of a new thread each time.
                return action.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
