/*
 * Base fragment for the module. After creation it asks the shared AppComponent to inject its
 * DataLayer, builds its view from the layout id each subclass supplies, and routes page handling
 * through a lazy fragment page delegate tagged with the module key. Helpers show short toasts from
 * text or string resources and look up typed views. onResume is final so subclasses cannot
 * override it.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * Description : 基础Fragment
 */

public  abstract class BaseFragment extends BaseEleFragment {

    /**
     * Set by inject(this) in afterCreate, so getDataLayer returns null before that.
     */
    @Inject
    DataLayer mDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and not attached here, which leaves adding the view to the
        // container to the framework.
        return inflater.inflate(getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    protected void showMessage(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource id through getString, which requires the fragment to be attached.
     */
    protected void showMessage(int contentId) {
        showMessage(getString(contentId));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    protected <T> T findView(int resId) {
        // Guards against a missing view, returning null before createView or after the view is
        // destroyed rather than throwing.
        return null !=  getView() ? (T) getView().findViewById(resId) : null;

    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "e_train_certification");
    }
}
