/*
 * Same layout-inflation and ButterKnife pattern as the local BaseEleFragment, but built on the
 * external base of that name, and it supplies a lazy page delegate for page loading.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * 基类Fragment，可以根据需要增加复杂度，这里是抽离公共部分
 */
public abstract class BaseFragment extends com.nd.ele.android.view.base.BaseEleFragment {
    /**
     * Its own root reference, set in createView and read by findViewCall; it is separate from any
     * field of the superclass.
     */
    protected View mRootView;


    protected abstract int getLayoutId();


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    protected <T> T findViewCall(int resId) {
        // Returns null until createView has stored the root; the cast to T is unchecked.
        if (mRootView != null) {
            return (T) mRootView.findViewById(resId);
        }
        return null;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The fragment is passed as both delegate arguments, together with the fixed key
        // "ele_fine_recom".
        return new LazyFragmentPageDelegate(BaseFragment.this, BaseFragment.this, "ele_fine_recom");
    }
}
