/*
 * Submits the paper automatically as soon as it is created. It first shows only the loading panel.
 * On success it turns the dialog into a one-button notice whose confirm posts the submit-success
 * events. On error it offers retry or exit and blocks back and outside-touch dismissal.
 * newInstance only builds the fragment; showing it is left to the caller.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Auto Submit Dialog Fragment
 *
 */

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "AutoSubmitDialogFragment";

    public static DialogFragment newInstance(final ProblemContext problemContext, ExpCoreConfig config) {
        DialogFragment dialogFragment = (DialogFragment) FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", config)
                .build();
        return dialogFragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The super call builds the presenter and views first, so submission can start here. The
        // flag is true on this automatic path; the manual and no-confirm paths pass false.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts on the loading panel, since submission begins immediately with no confirm step.
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSuccess(final UserPaperAnswer userPaperAnswer) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(R.string.ele_exp_core_auto_submit_success);
        mTvConfirmSure.setText(R.string.ele_exp_core_confirm);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSubmitSuccessEvent(userPaperAnswer);
            }
        });
        // Hiding cancel leaves confirm as the only way out of the success notice.
        mTvConfirmCancel.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitError(int contentId) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setText(R.string.ele_exp_core_auto_submit);
        mTvConfirmContent.setText(contentId);
        mTvConfirmSure.setText(R.string.ele_exp_core_retry);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resubmits with the same flag, reusing the same presenter and
                // subscriptions.
                mPresenter.submitAnswerAndPaper(true);
            }
        });
        mTvConfirmCancel.setText(R.string.ele_exp_core_exit);
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Once an error is shown, only the retry or exit buttons can close the dialog.
        disableBack(true);
    }

}
