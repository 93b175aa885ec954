/*
 * Shows a dialog that submits the answers and paper as soon as it is created, with no confirmation
 * step. show gives DialogUtils a builder that calls newInstance, which puts the problem context
 * and config into the fragment's arguments. afterCreate then starts the presenter's submission,
 * initView leaves only the loading panel visible, and a successful submit is passed to
 * submitSuccessAndExit.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自动提交的Dialog
 */
public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {
    /**
     * Tag under which safeShowDialogFragment adds the dialog to the FragmentManager.
     */
    public static final String TAG = "NoConfirmSubmitDialogFragment";

    public NoConfirmSubmitDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext,
                            final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return NoConfirmSubmitDialogFragment.newInstance(problemContext, config);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Submission starts right after the base setup, with false passed as the isAutoSubmit flag
        // that the presenter forwards to the server's submitExam call.
        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title and content texts are set while the confirm panel and cancel button are
        // hidden, so only the loading panel shows during the submit.
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmCancel.setVisibility(android.view.View.GONE);
        mLlConfirm.setVisibility(android.view.View.GONE);
        mRlLoading.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onSubmitSuccess(UserExam userExam) {
        // A successful submit goes straight to the base class's exit path with the returned exam,
        // with no confirmation step in between.
        submitSuccessAndExit(userExam);
    }
}
