/*
 * Base dialog for submitting answers. It restores the problem context and config from its
 * arguments, builds a SubmitPresenter on creation, binds the shared loading-and-confirm layout,
 * and implements the view callbacks the presenter drives. The layout has a loading panel and a
 * confirm panel, and the methods switch between them. Subclasses call super in initView before
 * setting their own texts and click handlers, and they supply onSubmitSuccess.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * BaseSubmitDialogFragment<p/>
 * 答题界面自动提交、手动提交界面基类
 */
public abstract class BaseSubmitDialogFragment extends BasePbmDialogFragment implements SubmitContract.View {

    /**
     * Filled from the fragment arguments under this key, which the subclasses' newInstance methods
     * set.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    protected SubmitContract.Presenter mPresenter;
    protected LinearLayout mLlConfirm;

    /**
     * 是否设置禁止物理回退键或点击空白处关闭Dialog
     */
    protected boolean mDisableBack;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // The presenter must exist before initView, because subclass initView code and afterCreate
        // overrides use mPresenter.
        initPresenter();
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releases the presenter's subscriptions when the fragment leaves its activity.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public boolean isViewAdd() {

        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean isLoadingIndicator) {
        // Showing the loading panel hides the confirm panel. Hiding it does not bring the confirm
        // panel back; callers do that themselves.
        if (isLoadingIndicator) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int stringId) {
        mTvLoadingContent.setText(stringId);
    }

    /**
     * By default an error is shown as a message and the dialog closes. The auto-submit dialog
     * overrides this.
     */
    @Override
    public void onSubmitError(String errorMsg) {

        showMessage(errorMsg);
        dismiss();
    }

    @Override
    public void disableBack(boolean disable) {

        mDisableBack = disable;
        // Only the back key is consumed, and only while disabled; every other key passes through.
        // Touching outside the dialog is blocked by the same flag.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return mDisableBack;
                }
                return false;
            }
        });
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    private void initPresenter() {
        mPresenter = new SubmitPresenter(this,
                ExamDataLayerHelper.INSTANCE.getProblemService(),
                SchedulerProvider.getInstance(),
                mProblemContext,
                mMeasureProblemConfig);
    }

    protected void initView() {

        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);
        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);

        // Default cancel label. Subclasses may change it after calling super.
        mTvConfirmCancel.setText(R.string.hyee_continue_response);
    }

    protected void submitSuccessAndExit(UserExam userExam) {
        // Opens the result screen, then finishes the answering activity. userExam may be null on
        // the repeat-submit path.
        ExamResultManager.gotoResult(getActivity(), mProblemContext, mMeasureProblemConfig, userExam);
        getActivity().finish();
    }

    @Override
    public void handleRepeatSubmit() {
        showSingleDialog(R.string.hyee_repeat_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSuccessAndExit(null);
            }
        });
        // Blocks back and outside touches so that the confirm button is the only way out.
        disableBack(true);
    }

    /**
     * Hides the title and the cancel button, leaving only the message and a confirm button.
     */
    private void showSingleDialog(int stringId, View.OnClickListener onClickListener) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);

        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);

        mTvConfirmContent.setText(stringId);
        mTvConfirmSure.setOnClickListener(onClickListener);
        mTvConfirmSure.setText(R.string.hy_pbm_confirm);
    }

}
