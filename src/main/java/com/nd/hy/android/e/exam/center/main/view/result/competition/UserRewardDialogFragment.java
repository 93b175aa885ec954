/*
 * Shows a one-message dialog with a single confirm button, used for the points reward tip.
 * newInstance stores the text under RECEIVE_INTEGRAL_CONTENT, the key that the @Restore field
 * mContent reads. afterCreate first finds the views and hides the parts that are not needed, then
 * writes the text. Tapping confirm dismisses the dialog.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 文件描述：领取积分奖励弹窗
 */

public class UserRewardDialogFragment extends BaseDialogFragment {

    /**
     * The key must match the one used in newInstance, or mContent stays unset and the dialog shows
     * no text.
     */
    @Restore("RECEIVE_INTEGRAL_CONTENT")
    private String mContent;

    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;
    private View     mConfirmDivider;            //分割线

    /**
     * The tag that the result fragment passes to DialogUtils when showing this dialog.
     */
    public static final String TAG = "ReceiveIntegralDialogFragment";

    public static DialogFragment newInstance(String content) {
        return FragmentBuilder.create(new UserRewardDialogFragment())
                .putSerializable("RECEIVE_INTEGRAL_CONTENT", content)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must come before initContent, because initContent writes into
        // mTvConfirmContent, which initView looks up.
        initView();
        initContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeee_dialog_fragment_loading_and_confirm;
    }

    private void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mConfirmDivider = findView(R.id.view_divider);

        // Hiding the title, divider and cancel button leaves only the message and the confirm
        // button of the shared layout.
        mTvConfirmTitle.setVisibility(View.GONE);
        mConfirmDivider.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's only action is to close itself.
                dismiss();
            }
        });
    }

    private void initContent() {
        mTvConfirmContent.setText(mContent);
    }
}
