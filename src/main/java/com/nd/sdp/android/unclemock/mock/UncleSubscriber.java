package com.nd.sdp.android.unclemock.mock;

import rx.Subscriber;

/**
 * Records what an Observable emitted: the last item, completion and error.
 */
public class UncleSubscriber extends Subscriber<Object> {
    private Object mData;
    private boolean mCompleted;
    private Throwable mError;

    @Override
    public void onCompleted() {
        mCompleted = true;
    }

    @Override
    public void onError(Throwable e) {
        // An error leaves isCompleted false, so check getError and isCompleted separately.
        mError = e;
    }

    @Override
    public void onNext(Object o) {
        // Each item overwrites the previous one. A null item reads the same as nothing emitted.
        mData = o;
    }

    /** The last item emitted; null when none was. */
    public Object getData() {
        return mData;
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public Throwable getError() {
        return mError;
    }
}
