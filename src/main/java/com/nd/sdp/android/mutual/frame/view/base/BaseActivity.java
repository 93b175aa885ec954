/*
 * Base for the module's activities: onBaseCreate records whether the device is a tablet, sets the
 * subclass layout and then calls initView, in that order. It installs a lazy page delegate keyed
 * by the mutual lazy-init key. It makes bound observables subscribe on the io scheduler and
 * deliver on the main thread, and on destroy it tears down any loaders the subclass lists.
 */
package com.nd.sdp.android.mutual.frame.view.base;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.mutual.frame.consts.BundleKey;
import com.nd.sdp.android.mutual.frame.view.utils.ToastFilterHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends BaseEleCompatActivity {

    protected boolean mTablet;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        // mTablet is only ever set to true, never reset, and it is ready before initView runs.
        if (AndroidUtil.isTabletDevice(this)) {
            mTablet = true;
        }
        // The layout must be set before initView so that subclasses can look up views in it.
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, BundleKey.KEY_LAZYINIT_MUTUAL);
    }

    protected void showMessage(int id) {
        new ToastFilterHelper.ToastBuilder().setToastMsg(id).setToastTime(1500).show();
    }

    protected void showMessage(String msg) {
        new ToastFilterHelper.ToastBuilder().setToastMsg(msg).setToastTime(1500).show();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Subclasses override this to list loader IDs for onDestroy to destroy; null means there are
     * none.
     */
    public int[] getLoaderIds() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getLoaderIds() != null) {
            for (int id : getLoaderIds()) {
                // IDs of 0 or below are skipped; for example {0, 3} destroys only loader 3.
                if (id > 0) {
                    getLoaderManager().destroyLoader(id);
                }
            }
        }
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    protected final <E extends View> E getViewById(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    @Override
    protected <T> Observable<T> bind(Observable<T> observable) {
        // The parent's bind is applied first, then work subscribes on io and results arrive on the
        // main thread.
        return super.bind(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
