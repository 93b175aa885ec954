/*
 * Holds back an activity page's create callback and ready hooks until the lazy init work
 * registered for its component key has run. While that work is pending, afterCreate queues the
 * work and the create step, onStart adds the start step, and onResume adds the resume step and
 * subscribes the chain, so none of it runs before the first resume. Without pending work the
 * host's hooks are called directly. onPause empties the queue, so later starts and resumes also
 * call the hooks directly.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.hermes.frame.view.ActivityRxPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;

import rx.Observable;
import rx.functions.Actions;

public class LazyActivityPageDelegate extends ActivityRxPageDelegate {

    @NonNull
    private IReadyCallback mReadyCallback;

    @NonNull
    private final LazyPageDelegateHelper mDelegateHelper;

    /**
     * Unless a work is registered under KEY_NONE, afterCreate finds none and falls back to the
     * parent delegate.
     */
    public static LazyActivityPageDelegate getShadowInstance(Object host, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(host, callback, LazyInitManager.KEY_NONE);
    }

    public LazyActivityPageDelegate(Object host, ICallback<Bundle> callback) {
        this(host, callback, LazyInitManager.KEY_GLOBAL);
    }

    public LazyActivityPageDelegate(Object host, ICallback<Bundle> callback, String componentKey) {
        super(host, callback);
        // Hosts that do not implement IReadyCallback get the no-op DEFAULT, so the hooks need no
        // null checks.
        if (host instanceof IReadyCallback) {
            mReadyCallback = (IReadyCallback) host;
        } else {
            mReadyCallback = IReadyCallback.DEFAULT;
        }
        mDelegateHelper = new LazyPageDelegateHelper(componentKey, mReadyCallback);
    }

    @NonNull
    public LazyPageDelegateHelper getDelegateHelper() {
        return mDelegateHelper;
    }

    public boolean hasReadyObs() {
        return getDelegateHelper().hasReadyObs();
    }

    public Observable<?> getAllReadyObs() {
        return getDelegateHelper().getAllReadyObs();
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        final LazyInitManager.LazyWork work = mDelegateHelper.getLazyWork();
        if (work != null) {
            mDelegateHelper.handleAfterCreate(savedInstanceState, mCallback, work);
        } else {
            super.afterCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty queue means no work is pending or it has already emitted, so the host hears
        // about start at once.
        if (!hasReadyObs()) {
            mReadyCallback.onHandleReadyStart();
        } else {
            getDelegateHelper().addReadyObs(mDelegateHelper.genStartObs());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasReadyObs()) {
            mReadyCallback.onHandleReadyResume();
        } else {
            getDelegateHelper().addReadyObs(mDelegateHelper.genResumeObs());
            // Errors from the ready chain are consumed here so they do not crash the page.
            getAllReadyObs().compose(this.<Object>getTransformer()).subscribe(Actions.empty(), Actions.empty());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDelegateHelper.hasReadyObs()) {
            mDelegateHelper.clearReadyObs();
        }
    }
}
