package com.nd.sdp.android.opencourses.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.sdp.android.opencourses.inject.component.AppComponent;
import com.nd.sdp.android.opencourses.service.DataLayer;

import javax.inject.Inject;

/**
 * Base fragment for open-course screens: inflates the page layout into mRootView and provides the
 * injected DataLayer.
 */
public abstract class BaseOpenCourseFragment extends BaseEleFragment {

    /**
     * Set only by the injection in afterCreate. A subclass that overrides afterCreate must call
     * super before using it.
     */
    @Inject
    protected DataLayer mDataLayer;
    protected View mRootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for its layout params but not attached. The returned view
        // becomes the fragment's root.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The DataLayer is injected here, so getDataLayer returns null before afterCreate.
        AppComponent.Instance.get().inject(this);
    }

    /**
     * The layout resource inflated as the page's root view.
     */
    protected abstract int getLayoutId();

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
