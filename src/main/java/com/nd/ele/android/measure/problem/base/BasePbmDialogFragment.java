/*
 * Base dialog fragment for the problem screens: it applies a frameless dialog style with no
 * animation, inflates the subclass layout while recording whether the device is a tablet, and
 * offers toast, view lookup and scheduler helpers. transformSchedulers() wraps a stream with the
 * inherited transformer(), then runs the subscription on the shared I/O scheduler and delivers
 * results on the Android main thread.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.SchedulerFactory;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BasePbmDialogFragment extends BaseEleDialogFragment {

    protected boolean mIsPad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built; a style set after
        // the dialog exists has no effect.
        setStyle(STYLE_NO_FRAME, R.style.HyeeCommonDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyeeNoAnim;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        // With a null root, the layout's own root layout params are not resolved against a parent.
        mRootView = inflater.inflate(getLayoutId(), null);

        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    protected void showMessage(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    protected void showMessage(int strRes) {
        showMessage(getString(strRes));
    }

    protected abstract int getLayoutId();

    protected <T> T findView(int id) {
        // Returns null before the view is created or after it is destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                                   .compose(transformer())
                                   .subscribeOn(SchedulerFactory.getIoScheduler())
                                   .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
