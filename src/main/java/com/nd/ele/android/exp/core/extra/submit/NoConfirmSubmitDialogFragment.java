/*
 * Submits the paper at once with no confirm step. It shows only the loading panel while the
 * presenter submits with the flag false. On success it posts the shared submit-success events and
 * dismisses. On error it shows the message for the error id and dismisses.
 */
package com.nd.ele.android.exp.core.extra.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * No Confirm Submit Dialog Fragment
 *
 */

public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "NoConfirmSubmitDialogFragment";

    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final ExpCoreConfig config) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                DialogFragment dialogFragment = (DialogFragment) FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                        .putSerializable("problem_context", problemContext)
                        .putSerializable("exp_core_config", config)
                        .build();
                return dialogFragment;
            }
        }, TAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The super call must come first so the presenter and views exist before submission
        // starts.
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The confirm panel is never shown in this variant; only loading is visible.
        mRlLoading.setVisibility(View.VISIBLE);
        mLlConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        postSubmitSuccessEvent(userPaperAnswer);
    }

    /**
     * The error text is looked up from contentId and shown before the dialog is dismissed.
     */
    @Override
    public void onSubmitError(int contentId) {
        showMessage(getString(contentId));
        dismiss();
    }

}
