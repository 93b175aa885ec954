/*
 * Base dialog fragment that injects the DataLayer before the framework's onCreate, inflates the
 * subclass's layout into mRootView and uses a lazy page delegate. getViewWithoutButterKnife
 * searches mRootView, so it depends on createView having run.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

/**
 * Base dialog of the compulsory learning pages: inflates getLayoutId() and receives the DataLayer
 * by injection when it is created.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Placed ahead of super.onCreate so the DataLayer is present before any base-class setup
        // runs.
        LibsComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is stored in the inherited mRootView, which getViewWithoutButterKnife searches.
        // attachToRoot is false, leaving attachment to the framework.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eforcelearn2");
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int resId) {
        // Returns null before createView has run. The cast is unchecked, so a wrong T fails with a
        // ClassCastException at the caller's assignment.
        return mRootView == null ? null : (T) mRootView.findViewById(resId);
    }

    protected void showMessage(String message) {
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
