/*
 * Shared engine of the lazy page delegates. It keeps an ordered list of ready observables that is
 * concatenated into one chain, so the lazy work, the create callback and the start and resume
 * hooks run one after another. handleAfterCreate seeds the list, genStartObs and genResumeObs make
 * the later steps, and the flag fields make each callback run at most once through the chain for
 * this helper.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.hermes.frame.view.ICallback;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LazyPageDelegateHelper {

    public static final Observable<?> sJustReady = Observable.just(true);

    private final List<Observable<?>> mReadyObservables = new ArrayList<>();

    private boolean hasReadyStart;
    private boolean hasReadyResume;
    private boolean hasReadyCreate;

    private final String mComponentKey;
    @NonNull
    private IReadyCallback mReadyCallback;

    public LazyPageDelegateHelper(String componentKey, @NonNull IReadyCallback callback) {
        // A null key falls back to KEY_NONE, so the registry is looked up with that key instead of
        // null.
        mComponentKey = componentKey == null ? LazyInitManager.KEY_NONE : componentKey;
        mReadyCallback = callback;
    }

    public Observable<?> getInitReadyObservable(Observable.Transformer transformer) {
        final LazyInitManager.LazyWork work = getLazyWork();
        return (work != null && !work.isHasDone()) ? work.getWork().compose(transformer) : sJustReady;
    }


    LazyInitManager.LazyWork getLazyWork() {
        return LazyInitManager.getLazyWork(mComponentKey);
    }

    public void clearReadyObs() {
        synchronized (mReadyObservables) {
            mReadyObservables.clear();
        }
    }

    public void addReadyObs(Observable<?> observable) {
        synchronized (mReadyObservables) {
            mReadyObservables.add(observable);
        }
    }

    public boolean hasReadyObs() {
        return !mReadyObservables.isEmpty();
    }

    public Observable<?> getAllReadyObs() {
        synchronized (mReadyObservables) {
            // The list is copied before Observable.from, so a later add or clear does not change a
            // chain already handed out; an empty list yields sJustReady, a single true.
            return !hasReadyObs() ? sJustReady : Observable.concat(Observable.from(copyFrom(mReadyObservables)));
        }
    }

    private static List<Observable<?>> copyFrom(List<Observable<?>> obsList) {
        final List<Observable<?>> target = new ArrayList<>();
        target.addAll(obsList);
        return target;
    }

    void handleAfterCreate(final Bundle savedInstanceState, final ICallback<Bundle> callback, final LazyInitManager.LazyWork work) {
        // Steps left over from an earlier lifecycle pass are dropped first. If the work has
        // already emitted, create runs right away and the list stays empty. Otherwise concat
        // subscribes the create step only after the work completes, and an error in the work ends
        // the chain before create runs.
        clearReadyObs();
        if (work.isHasDone()) {
            callback.callback(savedInstanceState);
        } else {
            addReadyObs(work.getWork());
            addReadyObs(Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public synchronized void call(Subscriber<? super Object> subscriber) {
                    if (!hasReadyCreate) {
                        callback.callback(savedInstanceState);
                        hasReadyCreate = true;
                    }
                    // Emitting one null item and then completing lets concat move to the next
                    // step, even when the flag skips the callback.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }));
        }
    }

    Observable<?> genStartObs() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public synchronized void call(Subscriber<? super Object> subscriber) {
                if (!hasReadyStart) {
                    mReadyCallback.onHandleReadyStart();
                    hasReadyStart = true;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    Observable<?> genResumeObs() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public synchronized void call(Subscriber<? super Object> subscriber) {
                if (!hasReadyResume) {
                    mReadyCallback.onHandleReadyResume();
                    hasReadyResume = true;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

}
