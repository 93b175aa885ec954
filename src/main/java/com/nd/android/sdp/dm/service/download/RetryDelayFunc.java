/*
 * Decides, for each numbered failure, whether to retry after a pause or give up. It reads url and
 * options from its parent and writes the attempt number into the parent's retry counter.
 */
package com.nd.android.sdp.dm.service.download;

import android.support.v4.util.Pair;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 决定如何重试：如果重试次数过多，认为无法再重试，依然返回错误，否则进行延时
 *
 */
class RetryDelayFunc implements Func1<Pair<Throwable, Integer>, Observable<Long>> {

    final RetryFunc parent;

    RetryDelayFunc(final RetryFunc parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Long> call(final Pair<Throwable, Integer> p) {
        return delayRetry(p);
    }

    /**
     * Each pair holds the error and its 1-based count. Counts 1 to 5 log the retry, store the
     * count in retryCount[0] and emit once after 2000 ms. Count 6 re-emits the error, so the sixth
     * failure ends the stream.
     */
    public Observable<Long> delayRetry(final Pair<Throwable, Integer> p) {
        // 超过5次就出异常
        if (p.second > 5) {
            return Observable.error(p.first);
        } else {// 每隔2秒重试一次
            final DownloaderLogger logger = parent.options.getDownloaderLogger();
            if (null != logger) {
                logger.logRetry(DownloadService.getTaskId(parent.url, parent.options), parent.options.getExtraForDownloader(),
                        p.first, p.second);
            }

            parent.retryCount[0] = p.second;
            return Observable.timer(2000, TimeUnit.MILLISECONDS);
        }
    }
}
