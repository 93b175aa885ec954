/*
 * Confirmation dialog for cancelling enrollment in one unit. newInstance stores the unit id in the
 * arguments under "unit_id", and the @Restore field reads it back. afterCreate looks up the two
 * buttons and registers this fragment as their click handler. A tap on the right button sends the
 * cancel request through PagerResultRegistrationsStore. Either button then closes the dialog, and
 * the request's outcome is reported through showMessage.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;

import rx.functions.Action1;

/**
 * 确认取消报名计划
 */
public class CancelEnrollConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    public static final String TAG = CancelEnrollConfirmDialogFragment.class.getSimpleName();

    @Restore("unit_id")
    private String unitId;

    private Button mBtnLeft;
    private Button mBtnRight;

    public static CancelEnrollConfirmDialogFragment newInstance(String unitId) {
        CancelEnrollConfirmDialogFragment fragment = new CancelEnrollConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("unit_id", unitId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no title bar and the module's own dialog style.
        setStyle(STYLE_NO_TITLE, R.style.EleMyStudyCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleMyStudyDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_cancel_enroll_confirm_dialog_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindListener();
    }

    public void initView () {
        mBtnLeft = (Button) getViewWithoutButterKnife(R.id.btn_left);
        mBtnRight = (Button) getViewWithoutButterKnife(R.id.btn_right);
    }

    public void bindListener () {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the right button cancels; both buttons fall through to dismiss, so the dialog
        // closes before the request finishes.
        if (viewId == R.id.btn_right) {
            cancelEnroll();
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * 取消报名 API 调用
     */
    private void cancelEnroll() {
        // The dialog is usually already dismissed when these callbacks run, which is why the
        // success path checks that the fragment is still attached.
        PagerResultRegistrationsStore.get().cancelRegister(unitId).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (!isDetached() && isAdded()) {
                    showMessage(getString(R.string.ele_mystudy_mine_cancle_signup_success));
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error path shows the exception's message without the attachment check used
                // on success.
                showMessage(throwable.getMessage());
            }
        });
    }

}
