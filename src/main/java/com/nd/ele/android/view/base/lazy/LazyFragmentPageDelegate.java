/*
 * Fragment counterpart of the activity lazy delegate. afterCreate asks the helper to hold back the
 * create callback while the work registered for the component key is pending. onStart and onResume
 * either call the host's IReadyCallback directly or append steps to the queued chain, and onResume
 * subscribes that chain. onPause empties the queue, so hooks after a pause go straight to the
 * host.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.hermes.frame.view.FragmentRxPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;

import rx.Observable;
import rx.functions.Actions;

public class LazyFragmentPageDelegate extends FragmentRxPageDelegate {

    @NonNull
    private IReadyCallback mReadyCallback;

    @NonNull
    private final LazyPageDelegateHelper mDelegateHelper;

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        this(host, callback, LazyInitManager.KEY_GLOBAL);
    }

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback, String componentKey) {
        super(host, callback);
        if (host instanceof IReadyCallback) {
            mReadyCallback = (IReadyCallback) host;
        } else {
            mReadyCallback = IReadyCallback.DEFAULT;
        }
        mDelegateHelper = new LazyPageDelegateHelper(componentKey, mReadyCallback);
    }

    /**
     * Gives callers the pending lazy work bound to this fragment's transformer, or a single true
     * when no work is registered or it has already emitted.
     */
    public Observable<?> getReadyObservable() {
        return mDelegateHelper.getInitReadyObservable(this.<Object>getTransformer());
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
        // When the work has already emitted, the helper runs the create callback at once and
        // leaves the queue empty, so onStart and onResume call the host directly.
        if (work != null) {
            mDelegateHelper.handleAfterCreate(savedInstanceState, mCallback, work);
        } else {
            super.afterCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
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
            // Concatenation keeps order: lazy work, create callback, start, then resume.
            // Errors from the ready chain are consumed here so they do not crash the page.
            getAllReadyObs().compose(this.<Object>getTransformer()).subscribe(Actions.empty(), Actions.empty());
        }
    }

    @Override
    public void onPause() {
        // Clearing drops only the queued list; a chain subscribed in onResume runs from its own
        // copy.
        super.onPause();
        if (mDelegateHelper.hasReadyObs()) {
            mDelegateHelper.clearReadyObs();
        }
    }
}
