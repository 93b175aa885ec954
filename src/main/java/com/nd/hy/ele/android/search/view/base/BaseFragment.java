/*
 * Base fragment for the search pages: it injects the ClientApi before creation, inflates the
 * subclass's layout as mRootView, finds views in it and shows toasts even when no activity is
 * attached.
 */
package com.nd.hy.ele.android.search.view.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;

import javax.inject.Inject;

/**
 * Base fragment of the search pages: inflates getLayoutId() as the root view and receives the ClientApi by
 * injection.
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    ClientApi mClientApi;

    /**
     * 页面根视图
     */
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no component set up, injection is skipped and mClientApi stays null.
        if (EleSearchManagerComponent.Instance.get() != null) {
            EleSearchManagerComponent.Instance.get().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId must name a real layout, as no check for 0 is made here; the view is not
        // attached to the container, because the framework adds the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Waits for the search component's setup (registered under "emylearn") before the page loads.
        return new LazyFragmentPageDelegate(this, this, "emylearn");
    }

    protected abstract int getLayoutId();

    public ClientApi getClientApi() {
        return mClientApi;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int resId) {
        // Returns null before createView has run; the type is inferred from the caller's target,
        // so a wrong target type throws ClassCastException at the assignment.
        return mRootView == null ? null : (T) mRootView.findViewById(resId);
    }

    protected void showMessage(int resId) {
        // The string comes from the application context, so it resolves even while the fragment
        // has no activity.
        showMessage(AppContextUtil.getContext().getString(resId));
    }

    protected void showMessage(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A detached fragment toasts through the application context.
        Context context = getActivity() == null ? AppContextUtil.getContext() : getActivity();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
