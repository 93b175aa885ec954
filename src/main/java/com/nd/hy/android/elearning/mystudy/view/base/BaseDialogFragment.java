/*
 * Unlike BaseActivity, this dialog gets its ClientApi by building a new EleMyStudyServiceManager
 * on each call rather than by injection. createView inflates the subclass layout into mRootView,
 * which the two view lookup helpers then search; before createView runs, both helpers return null.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base dialog of the my-study pages: inflates getLayoutId() and reaches the module's API.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    public ClientApi getClientApi() {
        // Each call builds a fresh manager, so repeated calls create repeated managers.
        return new EleMyStudyServiceManager().getClientApi();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the caller, not by
        // inflate; keeping it in mRootView lets the lookup helpers search it.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "emylearn");
    }

    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int resId) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return mRootView == null ? null : (T) mRootView.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int resId) {
        // Same lookup as getViewWithoutButterKnife, but T is not bound to View, so the caller may
        // pick any type.
        return mRootView == null ? null : (T) mRootView.findViewById(resId);
    }

    protected void showMessage(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Falls back to AppContextUtil's context when the fragment is detached, so a message
        // arriving after the dialog is gone can still be toasted.
        Context context = getActivity() == null ? AppContextUtil.getContext() : getActivity();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
