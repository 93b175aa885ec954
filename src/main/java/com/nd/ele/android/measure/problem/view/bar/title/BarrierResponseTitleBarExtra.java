/*
 * Title bar for barrier-mode answering, built on BaseResponseTitleBarExtra. It adds the exam name
 * as a title and turns the timer to a warning colour near the end. It swaps the exit dialog for
 * BarrierExitDialogFragment. Its own viewer also listens for ON_NO_CONFIRM_SUBMIT and opens
 * NoConfirmSubmitDialogFragment, unless the auto-submit dialog is already visible.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 关卡模式 答题模式 答题框架
 */

public class BarrierResponseTitleBarExtra extends BaseResponseTitleBarExtra {
    /**
     * Compared with the time passed to onChange: 30 or below triggers the warning colour, and 31
     * does not.
     */
    private static final int TIME_WARN_VALUE = 30;
    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the tv_timer, tv_back, tv_position and tv_title views that the
        // lookups below use.
        setContentView(R.layout.hyee_extra_barrier_response_title_bar);
        registerDramaViewer(mTitleBarDramaViewer);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle = (TextView) findView(R.id.tv_title);
    }

    @Override
    protected void firstPrepareQuizReady(int position) {
        super.firstPrepareQuizReady(position);
        // The title is set once, from the config's exam name, when the first quiz becomes ready.
        mTvTitle.setText(mMeasureProblemConfig.getExamName());
    }

    @Override
    public void onChange(long time, String timeTxt) {
        super.onChange(time, timeTxt);
        // The colour is only set here, on any tick at or below the threshold; nothing in this
        // class sets it back.
        if (time <= TIME_WARN_VALUE) {
            mTvTimer.setTextColor(AppContextUtil.getColor(R.color.hyee_header_time_warn));
        }
    }

    @Override
    protected TextView getTimerTextView() {
        return (TextView) findView(R.id.tv_timer);
    }

    @Override
    protected TextView getBackTextView() {
        return (TextView) findView(R.id.tv_back);
    }

    @Override
    protected TextView getPositionTextView() {
        return (TextView) findView(R.id.tv_position);
    }

    private void showNoConfirmSubmitDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        boolean isAutoSubmitDialogFragmentVisible = FragmentUtils.isVisible(
                fragmentManager, "AutoSubmitDialogFragment");
        // Prevents the no-confirm submit dialog from stacking on a visible auto-submit dialog; in
        // that case the conflict is logged and nothing is shown.
        if (isAutoSubmitDialogFragmentVisible) {
            Ln.e("AutoSubmitDialogFragment is visible");
            return;
        }
        NoConfirmSubmitDialogFragment.show(fragmentManager, getProblemContext(), mMeasureProblemConfig);
    }

    @Override
    protected void showExitDialog() {
        BarrierExitDialogFragment.show(getActivity().getSupportFragmentManager(), getProblemContext(), mMeasureProblemConfig);
    }

    /**
     * Extends the base response viewer; calling super first keeps the base event handling before
     * the barrier-only event is checked.
     */
    private DramaViewer mTitleBarDramaViewer = new BaseResponseTitleBarDramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {
                case "ele.exam.ON_NO_CONFIRM_SUBMIT":
                    showNoConfirmSubmitDialog();
                    break;
                default:
                    break;
            }
        }
    };
}
