/*
 * Activity version of RxPageDelegate. It pushes each Activity lifecycle step into a
 * BehaviorSubject, and both bindLifecycle and getTransformer use RxLifecycle so that bound streams
 * end on DESTROY. Start-side events are emitted after the super call, and teardown events are
 * emitted before it.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Activity 的 RxPageDelegate：记录生命周期事件，绑定的订阅在页面销毁时结束。
 */
public class ActivityRxPageDelegate extends RxPageDelegate {

    /**
     * A BehaviorSubject replays its latest event, so a subscriber to lifecycle() that arrives late
     * first sees the current stage.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    public ActivityRxPageDelegate(Object host, ICallback<Bundle> callback) {
        super(host, callback);
    }

    public Observable<ActivityEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    @Override
    protected <T> Observable bindLifecycle(Observable<T> observable) {
        // The explicit type argument ties the transformer's T to the observable's element type.
        return observable.compose(this.<T>getTransformer());
    }

    @Override
    public <T> Observable.Transformer<T, T> getTransformer() {
        return RxLifecycle.bindUntilActivityEvent(mLifecycleSubject, ActivityEvent.DESTROY);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        // PAUSE is emitted before super.onPause, so observers react before the base class runs its
        // own pause work.
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Emitting DESTROY first completes every stream bound through getTransformer before the
        // base class tears down.
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
