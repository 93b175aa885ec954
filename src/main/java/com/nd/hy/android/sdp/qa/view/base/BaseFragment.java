/*
 * Base for the module's page fragments. onCreate injects the shared DataLayer through AppComponent
 * before the parent's onCreate runs, createView inflates getLayoutId(), and the view helpers
 * search the fragment's current view. It adds two kinds of dialog on the fragment manager. One is
 * a non-cancelable loading dialog that showLoadingDialog adds and dismissLoadingDialog removes by
 * a fixed tag. The other is a sign-in prompt whose confirm button goes to the login page. Toasts
 * are dropped when the fragment is detached or the text is empty.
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

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.qa.dialog.EleQaLoadingDialog;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

/**
 * Base fragment of the question and answer pages: inflates getLayoutId() and receives the DataLayer by injection
 * when it is created.
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means mDataLayer is set before anything the parent's
        // onCreate triggers can read it.
        AppComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eqa");
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int resId) {
        // getView() is null before the view is created and after it is destroyed, so lookups then
        // return null instead of throwing.
        View root = getView();
        return root == null ? null : (T) root.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return getViewWithoutButterKnife(resId);
    }

    protected void showMessage(int resId) {
        // Call this only while attached: getString needs the host's resources and throws
        // IllegalStateException when detached, before showMessage's own check can run.
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The fixed tag lets dismissLoadingDialog find the dialog that showLoadingDialog added, and it
     * keeps one loading dialog per fragment manager.
     */
    private static final String TAG_LOADING = "ele_qa_loading_dialog";

    /**
     * Shows the modal loading dialog until {@link #dismissLoadingDialog()}; a second call while it shows does
     * nothing.
     */
    protected void showLoadingDialog() {
        final FragmentManager fm = getFragmentManager();
        // A null manager means the fragment is not attached to an activity, so nothing can be
        // shown.
        if (fm == null || fm.findFragmentByTag(TAG_LOADING) != null) {
            return;
        }
        ViewUtil.safeShowDialogFragment(fm, new ViewUtil.IDialogBuilder<EleQaLoadingDialog>() {
            @Override
            public EleQaLoadingDialog build() {
                EleQaLoadingDialog dialog = EleQaLoadingDialog.newInstance();
                // Not cancelable, so Back and outside taps can't close it; it stays until
                // dismissLoadingDialog runs.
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
        // Also safe when no dialog is found (instanceof is false for null).
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after the
        // host saved its state.
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /**
     * Asks a guest to sign in; confirming opens the sign-in page.
     */
    protected void showLoginDialog() {
        final FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        // Unlike showLoadingDialog, this does not check for a prompt that is already showing
        // before adding one under CommonConfirmDlg.TAG.
        ViewUtil.safeShowDialogFragment(fm, new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                final CommonConfirmDlg dlg = new CommonConfirmDlg();
                dlg.setContent(R.string.ele_qa_login_tips);
                dlg.setRightBtn(R.string.ele_qa_login);
                dlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
                    @Override
                    public void OnLeftClickListener() {
                        // The left and single buttons only close the prompt; only the right button
                        // leads on to sign-in.
                        dlg.dismiss();
                    }

                    @Override
                    public void OnRightClickListener() {
                        dlg.dismiss();
                        // The prompt is dismissed first, and navigation uses the application
                        // context from AppContextUtil, so it does not need this fragment's
                        // activity.
                        AppFactory.instance().goPage(AppContextUtil.getContext(),
                                "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
                    }

                    @Override
                    public void OnSingleClickListener() {
                        dlg.dismiss();
                    }
                });
                return dlg;
            }
        }, CommonConfirmDlg.TAG);
    }
}
