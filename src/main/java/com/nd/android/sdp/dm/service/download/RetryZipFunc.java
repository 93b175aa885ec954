/*
 * Combines a failure and the attempt number zipped alongside it into one Pair, so the step after
 * it can see both to decide whether to retry.
 */
package com.nd.android.sdp.dm.service.download;

import android.support.v4.util.Pair;

import rx.functions.Func2;

/**
 * 把一次失败和它的序号（从1开始）配成一对，交给 RetryDelayFunc 决定是否重试
 */
class RetryZipFunc implements Func2<Throwable, Integer, Pair<Throwable, Integer>> {

    final RetryFunc parent;

    RetryZipFunc(final RetryFunc parent) {
        this.parent = parent;
    }

    @Override
    public Pair<Throwable, Integer> call(final Throwable throwable, final Integer attempt) {
        return new Pair<>(throwable, attempt);
    }
}
