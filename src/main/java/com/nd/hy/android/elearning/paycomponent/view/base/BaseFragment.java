/*
 * Base of the pay fragments. onCreate injects the service API when the manager component exists,
 * createView inflates getLayoutId() and keeps it as mRootView, and subclasses then look up their
 * views through findViewCall. Unlike BaseActivity, getClientApi has no fallback: it returns null
 * when no component was available at onCreate.
 */
package com.nd.hy.android.elearning.paycomponent.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.elearning.paycomponent.ElPaycomponentComponent;
import com.nd.hy.android.elearning.paycomponent.request.ClientApi;
import com.nd.hy.android.elearning.paycomponent.request.depend.ElPayCompoentManagerComponent;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

/**
 * Base fragment of the pay pages: inflates getLayoutId() as the root view and receives the
 * ClientApi by injection.
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    ClientApi mClientApi;

    /**
     * Set in createView; before the view exists it is null and findViewCall returns null.
     */
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ElPayCompoentManagerComponent.Instance.get() != null) {
            ElPayCompoentManagerComponent.Instance.get().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    public ClientApi getmClienApi() {
        return mClientApi;
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Page lifecycle handling goes through a lazy delegate keyed by the component's LAZY_KEY.
        return new LazyFragmentPageDelegate(this, this, ElPaycomponentComponent.LAZY_KEY);
    }

    protected abstract int getLayoutId();

    /**
     * Title of the page when it is a tab of a pager; 0 for none.
     */
    public int getSubPageTitle() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int resId) {
        // Unchecked cast: the caller's target type must match the view's class, or a
        // ClassCastException is thrown at the assignment.
        return mRootView == null ? null : (T) mRootView.findViewById(resId);
    }

    protected void showMessage(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Falls back to the application context when the fragment is detached, so a toast from a
        // late callback still shows.
        Context context = getActivity() == null ? AppContextUtil.getContext() : getActivity();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
