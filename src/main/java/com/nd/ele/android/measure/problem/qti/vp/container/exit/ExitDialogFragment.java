/*
 * Asks the user to confirm leaving the module. On confirm, ExitPresenter saves any answers still
 * waiting for submission, and then the host activity finishes. afterCreate builds the presenter
 * before wiring the views, so the sure button always has one to start, and onDetach clears its
 * subscriptions. While saving, a loading panel replaces the confirm panel; the success and failure
 * callbacks both end in the same activity finish.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 模块exit dialog
 */
public class ExitDialogFragment extends BasePbmDialogFragment implements ExitContract.View {

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected ExitContract.Presenter mPresenter;
    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new ExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initPresenter();
        initView();
    }

    /**
     * Clearing the presenter's subscriptions here stops a save still in flight from calling back
     * into this view after it is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, SchedulerProvider.getInstance(), mProblemContext, mMeasureProblemConfig);
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);
        mTvConfirmTitle.setText(R.string.hyee_exit);
        // The exam tip is chosen only when time remains and the module is not an exercise. An
        // exercise, or any module whose finish time has passed, gets the exercise tip.
        mTvConfirmContent.setText(isShowTimer() && !isExercise()? R.string.hyee_exam_exit_tip : R.string.hyee_exercise_exit_tip);

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the presenter either finishes at once when nothing needs saving, or
                // switches to the loading panel while it saves.
                mPresenter.start();
            }
        });
    }

    private boolean isShowTimer() {
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        // Remaining time is counted in whole seconds by integer division, so less than one second
        // left counts as none. For example, a finish time of 10,000 ms and a server time of 9,500
        // ms give 500 / 1000 = 0, so the result is false.
        long remainderTime = (userFinishTime - serverTime) / 1000;
        return remainderTime > 0;
    }

    private boolean isExercise() {
        return MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType());
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Showing loading also hides the confirm panel, but hiding loading does not bring the
        // confirm panel back.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int contentId) {
        mTvLoadingContent.setText(contentId);
    }

    @Override
    public void onSaveSuccess() {
        exit();
    }

    @Override
    public void onSaveFail() {
        exit();
    }

    private void exit() {
        getActivity().finish();
    }
}
