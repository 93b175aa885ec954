/*
 * Dialog shown when time runs out. As soon as it is created it starts a forced submission with
 * only the loading panel visible. It then switches to a confirm panel on success, or a
 * retry-or-quit panel on error. A repeat-submit reply is judged by server time: at or past the
 * finish time it counts as success with no exam data, and before that it counts as an error. Its
 * arguments are stored under PROBLEM_CONTEXT and MEASURE_PROBLEM_CONFIG, the keys the base class
 * restores.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 自动提交界面
 */
public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "AutoSubmitDialogFragment";

    private CharSequence mConfirmSureText;

    public static void show(FragmentManager fragmentManager,
                            final ProblemContext problemContext,
                            final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // Builds the dialog inside the builder callback, so the arguments are bundled only
                // when DialogUtils asks for the fragment.
                return newInstance(problemContext, config);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new AutoSubmitDialogFragment())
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
        // The base afterCreate builds the presenter and the views first; the submit call below
        // needs mPresenter.
        super.afterCreate(savedInstanceState);

        // true marks the submission as automatic; the manual dialog passes false.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected void initView() {
        super.initView();

        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);

        // Pass-barrier mode relabels the confirm button. The label is captured afterwards so
        // onSubmitSuccess can restore it after an error has switched it to the retry text.
        if (mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            mTvConfirmSure.setText(R.string.hyee_look_result);
        }
        mConfirmSureText = mTvConfirmSure.getText();
    }

    @Override
    public void handleRepeatSubmit() {
        //通过服务器时间判断是否已到交卷时间
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        // When serverTime equals userFinishTime this already counts as success, and a null exam is
        // passed on to the result page.
        if (serverTime >= userFinishTime) {
            onSubmitSuccess(null);
        } else {
            onSubmitError(AppContextUtil.getString(R.string.hyee_submit_fail));
        }
    }

    @Override
    public void onSubmitSuccess(final UserExam userExam) {
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmSure.setText(mConfirmSureText);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        // The only way out on success is this button, which opens the result page and finishes the
        // activity.
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessAndExit(userExam);
            }
        });
    }

    @Override
    public void onSubmitError(String msg) {
        // Replaces the base behaviour of dismissing the dialog. Here the dialog stays open: retry
        // submits again, and quit finishes the activity.
        mRlLoading.setVisibility(View.GONE);

        mTvConfirmCancel.setVisibility(View.VISIBLE);
        mLlConfirm.setVisibility(View.VISIBLE);

        mTvConfirmContent.setText(msg);
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_submit_retry);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPresenter.submitAnswerAndPaper(true);
            }
        });

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });
    }

}
