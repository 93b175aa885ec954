/*
 * Base fragment for the exam player: it inflates the subclass layout, shows toasts and looks up
 * views. It also supplies an Rx transformer that composes the fragment's own transformer(),
 * subscribes on the IO scheduler and delivers on the UI scheduler. Both schedulers come from the
 * shared SchedulerProvider instance, so replacing that provider changes the threading for every
 * stream composed here.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class BaseCoreFragment extends BaseEleFragment {

    public BaseCoreFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root tag are ignored.
        return inflater.inflate(getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    protected void showMessage(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    protected <T extends View> T findView(int id) {
        // The View bound rejects non-View type arguments at compile time. A wrong View subtype
        // still fails only at the caller's assignment.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    /**
     * 线程切换
     * @param <T> 线程传递
     * @return transformer
     */
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Order matters: transformer() is applied first, subscribeOn then makes
                // subscription happen on IO, and observeOn moves emissions to the UI thread. Any
                // operator a caller adds after compose therefore runs on the UI scheduler.
                return tObservable
                        .compose((Observable.Transformer<? super T, T>) BaseCoreFragment.this.transformer())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }
}
