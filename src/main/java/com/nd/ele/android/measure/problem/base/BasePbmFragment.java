/*
 * Base fragment for the problem screens, matching the dialog variant without its styling: it
 * records whether the device is a tablet while inflating the subclass layout, and offers toast,
 * view lookup and scheduler helpers. transformSchedulers() applies the inherited transformer()
 * first, then subscribes on the shared I/O scheduler and observes on the Android main thread.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.measure.problem.common.SchedulerFactory;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BasePbmFragment extends BaseEleFragment {

    protected boolean mIsPad;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        return inflater.inflate(getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    protected void showMessage(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    protected void showMessage(int strRes) {
        showMessage(getString(strRes));
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    protected <T> T findView(int id) {
        // Null when the fragment has no view yet or no longer has one; the cast is unchecked, so a
        // mismatched T fails where the result is used.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the upstream subscription whatever its position, while
                // observeOn only moves later notifications to the main thread.
                return observable
                                   .compose(transformer())
                                   .subscribeOn(SchedulerFactory.getIoScheduler())
                                   .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
