/*
 * Base class for the evaluation dialogs. It injects the DataLayer in onCreate, inflates the
 * subclass's layout into mRootView and looks up views under that root. showMessage shows toasts
 * and does nothing while the dialog is detached.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

/**
 * Base dialog of the evaluation pages: inflates getLayoutId() and receives the DataLayer by injection
 * when it is created.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so mDataLayer is already set while the
        // superclass's onCreate runs.
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container for it;
        // keeping the view in mRootView lets findView search it later.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eevaluation");
    }

    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int resId) {
        // Gives null before createView has run, so code in earlier lifecycle steps has to check
        // the result.
        return mRootView == null ? null : (T) mRootView.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return getViewWithoutButterKnife(resId);
    }

    protected void showMessage(String message) {
        // An empty text or a detached dialog shows no toast instead of failing on a null context.
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
