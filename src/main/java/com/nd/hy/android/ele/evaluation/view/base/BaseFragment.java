/*
 * Base class for the evaluation fragments. It injects the DataLayer in onCreate, inflates
 * getLayoutId() and finds views under getView(). It also offers toasts and a sign-in prompt, and
 * each of these UI helpers returns early while the fragment has no activity.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

/**
 * Base fragment of the evaluation pages: inflates getLayoutId() and receives the DataLayer by injection
 * when it is created.
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so mDataLayer is set while the superclass's onCreate
        // runs.
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eevaluation");
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int resId) {
        // getView() is null before onCreateView returns and after the view is destroyed, so
        // lookups made then give null.
        View root = getView();
        return root == null ? null : (T) root.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return getViewWithoutButterKnife(resId);
    }

    protected void showMessage(int resId) {
        // getString needs an attached fragment, so call this overload only while attached.
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks a guest to sign in before evaluating; confirming opens the sign-in page.
     */
    protected void showLoginDialog() {
        // Returns without a dialog when detached, because the builder needs an activity context.
        if (getActivity() == null) {
            return;
        }
        // The cancel button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity() is read again when the button is tapped, not when the
                        // dialog was built.
                        AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
