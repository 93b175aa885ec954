/*
 * Base for the module's fragments: createView records tablet state, inflates the subclass layout
 * into mRootView and then calls initView, so the views exist when initView runs. It installs a
 * lazy fragment page delegate keyed by the mutual lazy-init key and destroys listed loaders when
 * the view is destroyed. Its toast helpers default to a time of 1500.
 */
package com.nd.sdp.android.mutual.frame.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.mutual.frame.consts.BundleKey;
import com.nd.sdp.android.mutual.frame.view.utils.ToastFilterHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基类 fg
 */
public abstract class BaseFragment extends BaseEleFragment {

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected boolean mTablet;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AndroidUtil.isTabletDevice(getActivity())) {
            mTablet = true;
        }
        // Inflates with the parent class's mInflater rather than the inflater argument, and with a
        // null parent, so the layout root's layout params are not applied.
        mRootView = mInflater.inflate(getLayoutId(), null);
        initView();
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, BundleKey.KEY_LAZYINIT_MUTUAL);
    }

    protected View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getLoaderIds() != null) {
            for (int id : getLoaderIds()) {
                if (id > 0) {
                    getLoaderManager().destroyLoader(id);
                }
            }
        }
    }

    /**
     * Override this to list loader IDs for onDestroyView; null, or IDs of 0 or less, destroy
     * nothing.
     */
    public int[] getLoaderIds() {
        return null;
    }

    /**
     * Both one-argument forms pass 1500 to the two-argument forms, which are the only ones that
     * build the toast.
     */
    protected void showMessage(String msg) {
        showMessage(msg, 1500);
    }

    protected void showMessage(int id) {
        showMessage(id, 1500);
    }

    protected void showMessage(String msg, int time) {
        new ToastFilterHelper.ToastBuilder().setToastMsg(msg).setToastTime(time).show();
    }

    protected void showMessage(int id, int time) {
        new ToastFilterHelper.ToastBuilder().setToastMsg(id).setToastTime(time).show();
    }

    /**
     * Looks in mRootView, which is null until createView runs.
     */
    protected final <E extends View> E getViewById(int id) {
        try {
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    protected <T> Observable<T> bind(Observable<T> observable) {
        // Applies the parent's bindLifecycle, then subscribes on io and delivers results on the
        // main thread.
        return super.bindLifecycle(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
