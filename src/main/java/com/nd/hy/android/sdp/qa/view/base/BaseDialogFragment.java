/*
 * Base for the module's dialogs. onCreate injects the shared DataLayer through AppComponent before
 * the parent's onCreate runs. createView inflates the subclass's getLayoutId() into mRootView, and
 * the findView helpers search that root. A loading dialog is added and removed through the
 * fragment manager under one fixed tag, which is how the show and dismiss methods find the same
 * dialog. Toasts are skipped once the dialog is detached or when the message is empty.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.qa.dialog.EleQaLoadingDialog;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

/**
 * Base dialog of the question and answer pages: inflates getLayoutId() and receives the DataLayer by injection
 * when it is created.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means mDataLayer is already set for anything the
        // parent's onCreate starts.
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView belongs to the parent class; it is the root that getViewWithoutButterKnife
        // searches, so lookups before this runs return null.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eqa");
    }

    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int resId) {
        // The cast is unchecked: asking for the wrong view type compiles, then throws
        // ClassCastException where the result is assigned.
        return mRootView == null ? null : (T) mRootView.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return getViewWithoutButterKnife(resId);
    }

    protected void showMessage(String message) {
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The fixed tag is how dismissLoadingDialog finds the dialog that showLoadingDialog added; one
     * loading dialog is tracked per fragment manager.
     */
    private static final String TAG_LOADING = "ele_qa_loading_dialog";

    /**
     * Shows the modal loading dialog until {@link #dismissLoadingDialog()}; a second call while it shows does
     * nothing.
     */
    protected void showLoadingDialog() {
        final FragmentManager fm = getFragmentManager();
        // getFragmentManager is null while the fragment is not attached, and then nothing is
        // shown.
        if (fm == null || fm.findFragmentByTag(TAG_LOADING) != null) {
            return;
        }
        ViewUtil.safeShowDialogFragment(fm, new ViewUtil.IDialogBuilder<EleQaLoadingDialog>() {
            @Override
            public EleQaLoadingDialog build() {
                EleQaLoadingDialog dialog = EleQaLoadingDialog.newInstance();
                // Not cancelable, so Back and outside taps leave it up until dismissLoadingDialog
                // is called.
                dialog.setCancelable(false);
                return dialog;
            }
        }, TAG_LOADING);
    }

    protected void dismissLoadingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment dialog = fm.findFragmentByTag(TAG_LOADING);
        // instanceof also covers a missing dialog (null). dismissAllowingStateLoss still works
        // after the host has saved its state, where dismiss would throw IllegalStateException.
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }
}
