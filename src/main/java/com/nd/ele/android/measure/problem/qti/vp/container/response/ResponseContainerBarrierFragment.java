/*
 * Container for pass-barrier tasks, where each page is a ResponseBodyBarrierFragment and paging is
 * disabled, so questions cannot be swiped between. The title shows the exam name, and the timer
 * turns to a warning colour once the remaining value reaches TIME_WARN_VALUE. The back action
 * opens BarrierExitDialogFragment. On the exam time-out event an auto-submit dialog appears,
 * unless a no-confirm submit dialog is already showing. The presenter is created and started in
 * afterCreate, after the base class has run its own setup.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBarrierFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 过关任务作答容器页面
 */
public class ResponseContainerBarrierFragment extends BaseContainerFragment {

    /**
     * Warning threshold, compared with the time value passed to setTimerValue.
     */
    private static final int TIME_WARN_VALUE = 30;

    /** 倒计时 */
    private TextView mTvTimer;
    /** 标题 */
    private TextView mTvTitle;

    public ResponseContainerBarrierFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回作答容器页面对象
     *
     * @param measureProblemConfig 考试配置对象
     * @return ResponseContainerBarrierFragment 作答容器页面对象
     */
    public static ResponseContainerBarrierFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return (ResponseContainerBarrierFragment) FragmentBuilder.create(new ResponseContainerBarrierFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container_barrier;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvTitle = (TextView) findView(R.id.tv_title);
        // With paging switched off, the user cannot swipe from one question to the next.
        mVpProblem.setPagingEnabled(false);
    }

    @Override
    protected void onBackPressed() {
        BarrierExitDialogFragment.show(getActivity().getSupportFragmentManager(), mProblemContext,
                mMeasureProblemConfig);
    }

    @Override
    public void showTitleBar(int position) {
        super.showTitleBar(position);
        mTvTitle.setText(mMeasureProblemConfig.getExamName());
    }

    /**
     * Left empty, so no answer-conflict prompt is shown in barrier mode.
     */
    @Override
    public void showAnswerConflictDialog() {

    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimerValue(long time, String timeStr) {
        // Example: time 31 leaves the current colour and time 30 switches it. Nothing here resets
        // the colour, so once set it stays in the warning colour.
        if (time <= TIME_WARN_VALUE) {
            mTvTimer.setTextColor(AppContextUtil.getColor(R.color.hyee_header_time_warn));
        }
        mTvTimer.setText(timeStr);
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig problemConfig) {
        return ResponseBodyBarrierFragment.newInstance(mProblemContext, problemConfig, position);
    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    public void showAutoSubmitDialog() {
        // The time-out event can arrive while the fragment is detached; isAdded keeps getActivity
        // from being used then.
        if (isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // A visible no-confirm submit dialog takes precedence, so only an error is logged and
            // no second submit dialog is stacked on it.
            if (FragmentUtils.isVisible(fm, "NoConfirmSubmitDialogFragment")) {
                Ln.e("NoConfirmSubmitDialogFragment is visible");
                return;
            }
            AutoSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
        }
    }

    private void initPresenter() {
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }
}
