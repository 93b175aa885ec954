/*
 * Container for the analysis and review screen that adds a switch between all-question and
 * wrong-question analysis on top of the shared container behaviour. Each question page is an
 * analysis body fragment, and the presenter is created only after the base afterCreate has run.
 * Changing the radio group sets the problem type, resets the title bar to the first question and
 * posts a reset event through the presenter, with the radios disabled until showTitleBar runs
 * again. Back press finishes the activity, and the timer, conflict and auto-submit callbacks do
 * nothing here.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.qti.vp.body.analyse.AnalyseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 解析及回顾容器Fragment
 */
public class AnalyseContainerFragment extends BaseContainerFragment {

    /***控件*/
    private RadioGroup mRgAnalyse;//解析模式切换
    private RadioButton mRbAllAnalyse;
    private RadioButton mRbErrorAnalyse;

    /**
     * Tracks the active mode so checking the radio of the already-active mode does nothing; the
     * screen starts in all-question mode.
     */
    private boolean mIsAllAnalyse = true;

    public static AnalyseContainerFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new AnalyseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_container;
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig problemConfig) {
        return AnalyseBodyFragment.newInstance(mProblemContext, problemConfig, position);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // mPresenter is assigned here only, after the base class's setup has finished.
        initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mRgAnalyse = findView(R.id.rg_analyse_change);
        mRbAllAnalyse = findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = findView(R.id.rb_error_analyse);

        // Every radio change is routed through changeAnalyseType(int), which filters rapid taps
        // and non-changes.
        mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeAnalyseType(checkedId);

            }
        });
    }


    @Override
    protected void onBackPressed() {
        // Leaving this container ends the hosting activity rather than stepping back through
        // questions.
        getActivity().finish();
    }

    /**
     * 是否显示解析切换按钮
     */
    private boolean isShowAnalyseSwitch() {
        // The switch is offered only when at least one wrong-question index exists and the module
        // is not EXAM_CUSTOM; a null index list is treated like an empty one.
        return mProblemContext.getErrorQuizIndexes() != null && !mProblemContext.getErrorQuizIndexes().isEmpty()
                && mMeasureProblemConfig.getMeasureModuleType() != MeasureModuleType.EXAM_CUSTOM;
    }

    /**
     * 切换处理
     */
    private void changeAnalyseType(int checkedId) {
        // A tap arriving too soon after the previous one is ignored.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // Only a real change of mode proceeds; for example, checking the error radio while
        // mIsAllAnalyse is already false does nothing.
        if (checkedId == R.id.rb_all_analyse && !mIsAllAnalyse) {
            changeAnalyseType(true);
        } else if (checkedId == R.id.rb_error_analyse && mIsAllAnalyse) {
            changeAnalyseType(false);
        }
    }

    /**
     * 切换全部解析/错题解析
     *
     * @param isAllAnalyse true:全部解析, false:错题解析
     */
    private void changeAnalyseType(boolean isAllAnalyse) {
        // The radios stay disabled until showTitleBar re-enables them, so a second switch cannot
        // begin while the first reset is in progress.
        setChangeAnalyseEnabled(false);
        mFirstLoadQuizFinish = true;
        mIsAllAnalyse = isAllAnalyse;
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        // The title bar and the reset event both target position 0, so either switch restarts from
        // the first question of the chosen set.
        updateTitleBarQuizPosition(0);
        mPresenter.postEvent("qti.problem.ON_RESET_PROBLEM", 0);
    }

    /**
     * 设置解析切换敏感属性
     */
    private void setChangeAnalyseEnabled(boolean enabled) {
        mRbAllAnalyse.setEnabled(enabled);
        mRbErrorAnalyse.setEnabled(enabled);
    }

    @Override
    protected void showTitleBar(int position) {
        super.showTitleBar(position);
        // The radio group is only ever made visible here, never hidden, and only when
        // isShowAnalyseSwitch holds.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
        }
        // Re-enables the radios disabled in changeAnalyseType(boolean) every time a title is
        // shown.
        setChangeAnalyseEnabled(true);
    }

    @Override
    public void showAnswerConflictDialog() {}

    @Override
    public void showAutoSubmitDialog() {}

    @Override
    public void setTimerVisible(boolean visible) {

    }

    @Override
    public void setTimerValue(long timer, String timerText) {

    }

    private void initPresenter() {
        mPresenter = new AnalyseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }
}
