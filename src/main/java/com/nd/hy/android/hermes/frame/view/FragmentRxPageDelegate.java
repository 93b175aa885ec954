/*
 * Fragment version of RxPageDelegate. It pushes every Fragment lifecycle step, from attach to
 * detach, into a BehaviorSubject. getTransformer ends bound streams at DESTROY_VIEW rather than
 * DESTROY, so a fragment whose view is rebuilt must bind its streams again. bindLifecycle composes
 * through applyIoSchedulers from the base class instead of calling getTransformer directly. As in
 * the Activity version, start-side events follow the super call and teardown events precede it.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Fragment 的 RxPageDelegate：记录生命周期事件，绑定的订阅在 io 线程上执行、在主线程上交付结果，并在视图销毁时结束。
 */
public class FragmentRxPageDelegate extends RxPageDelegate {

    /**
     * Holds the latest FragmentEvent so that late subscribers start from the current stage.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    public FragmentRxPageDelegate(Object host, ICallback<Bundle> callback) {
        super(host, callback);
    }

    public Observable<FragmentEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    @Override
    protected <T> Observable bindLifecycle(Observable<T> observable) {
        return observable.compose(this.<T>applyIoSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> getTransformer() {
        // DESTROY_VIEW comes before DESTROY, so bound streams stop as soon as the fragment's views
        // are torn down, even though the fragment itself lives on.
        return RxLifecycle.bindUntilFragmentEvent(mLifecycleSubject, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // CREATE_VIEW is emitted from onViewCreated, after the base class has handled it.
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emitted before super.onDestroyView, so streams bound through getTransformer end while
        // the views still exist.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // DETACH is the last event this subject emits.
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
