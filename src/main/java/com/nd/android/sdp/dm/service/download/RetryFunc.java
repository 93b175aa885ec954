/*
 * Builds a control stream shaped as RxJava's retryWhen handler. Each error from the download is
 * numbered, and RetryDelayFunc turns it into either a delayed signal or the final error. That
 * helper reads url and options from here and writes the attempt number into the one-element
 * retryCount array.
 */
package com.nd.android.sdp.dm.service.download;

import android.support.v4.util.Pair;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * 把用来判断是否重试的Observable设置给onError方法
 *
 */
class RetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

    final DownloadService manager;

    final DownloadOptions options;

    final String url;

    /**
     * This is a single-slot array used as a mutable counter. Any other holder of the same array,
     * such as RetryResetFunc, sees what RetryDelayFunc writes here.
     */
    final int[] retryCount;

    RetryFunc(final DownloadService manager, final DownloadOptions options, final String url,
            final int[] retryCount) {
        this.manager = manager;
        this.options = options;
        this.url = url;
        this.retryCount = retryCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<?> call(final Observable<? extends Throwable> innerObservable) {
        return buildRetry(innerObservable);
    }

    public Observable<?> buildRetry(final Observable<? extends Throwable> innerObservable) {
        //重试次数+1, 因为第一次不算重试
        int maxRetry = 5;
        // The range supplies 1 to 6, one number per error, through RetryZipFunc. By the sixth pair
        // RetryDelayFunc has already turned that failure into an error, so at most five retries
        // happen.
        Observable<Pair<Throwable, Integer>> obs = innerObservable.zipWith(Observable.range(1, maxRetry + 1),
                new RetryZipFunc(this));
        // 数出重试次数， 超过5次就出异常
        return obs.flatMap(new RetryDelayFunc(this));
    }
}
