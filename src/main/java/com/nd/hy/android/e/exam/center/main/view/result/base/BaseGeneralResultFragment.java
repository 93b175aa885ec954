/*
 * Shows a finished exam's score on a fixed result layout and may open the wrong-question guide
 * dialog. It chooses between a single-score panel and a split objective/subjective panel. initView
 * first runs the base wiring, which calls the view getters at the bottom of this class, then finds
 * the score views and swaps the header's left icon. refreshView runs the base refresh, then fills
 * the scores, then checks the dialog. Subclasses supply showPassStatus, which the score step
 * calls. getPblRanking and getResponseHistory return null, so the base class hides and skips those
 * buttons.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.view.result.exam.WrongCollectionTipDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;

/**
 * 一般的结果页面的父类
 */
public abstract class BaseGeneralResultFragment extends BaseResultFragment {

    /**
     * Single-score panel views, filled only when the paper type is 1.
     */
    protected RelativeLayout mRlScoreNoSub;
    protected LinearLayout mLlBestScoreContainer;
    protected TextView mTvScoreNoSub;
    protected TextView mTvBestTime;

    // 有主客观考试成绩字段
    protected RelativeLayout mRlSubScoreContainer;
    /**
     * Split-panel parts: the objective half and its divider are shown only for paper type 3; the
     * subjective half shows either the score or a placeholder, depending on the exam status.
     */
    protected RelativeLayout mRlSubObjContainer;
    protected RelativeLayout mRlSubSubContainer;
    protected View mVerDivider;
    protected TextView mTvObjScore;
    protected TextView mTvSubScore;
    protected TextView mTvSubScoreLabel;
    protected TextView mTvNoSubScore;
    protected TextView mTvSubPassStatus;

    @Override protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_result;
    }

    @Override protected void initView() {
        super.initView();
        mRlScoreNoSub = findView(R.id.rl_exam_result_score_no_sub);
        mLlBestScoreContainer = findView(R.id.ll_exam_result_best_score);
        mTvScoreNoSub = findView(R.id.tv_exam_result_score);
        mTvBestTime = findView(R.id.tv_exam_result_best_time);

        mRlSubScoreContainer = findView(R.id.rl_exam_result_score_with_sub);
        mTvObjScore = findView(R.id.tv_exam_result_obj_score);
        mTvSubScore = findView(R.id.tv_exam_result_sub_score);
        mTvSubScoreLabel = findView(R.id.tv_exam_result_sub_score_label);
        mTvNoSubScore = findView(R.id.tv_exam_result_no_sub_score);
        mTvSubPassStatus = findView(R.id.tv_exam_result_sub_pass_status);
        mRlSubObjContainer = findView(R.id.rl_sub_obj_container);
        mRlSubSubContainer = findView(R.id.rl_sub_sub_container);
        mVerDivider = findView(R.id.vertical_divider);

        // Replaces the back icon bound by the base initView with a close icon, keeping this
        // fragment as the listener so the base onClick still handles it.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, this);

    }

    @Override public void refreshView(UserExam userExam) {
        super.refreshView(userExam);
        setExamScore(userExam);
        checkWrongCollectionDialog(userExam);
    }

    // 是否符合弹出错题本引导弹出框
    private void checkWrongCollectionDialog(UserExam currentUserExam) {
        // The dialog is considered only when exam data exists, has a non-empty start time and a
        // correct rate below 100, so 80f qualifies and 100f does not.
        UserExamData userExamData = currentUserExam.getUserExamData();
        //已完成
        if (userExamData != null && !TextUtils.isEmpty(userExamData.getStartTime()) && userExamData.getCorrectRate() < 100f) {
            // 是第一道错题时弹出引导
            if (WrongCollectionTipDialogFragment.isFirstWrongQuestiotn(getContext()) &&
                    mResultConfig.getSource() != null ) {
                // Shown only when the first-wrong-question check passes and the result config has
                // a source.
                WrongCollectionTipDialogFragment.showDialog(getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * 设置考试成绩
     *
     * @param currentUserExam 当前考试
     */
    protected void setExamScore(UserExam currentUserExam) {
        // Without exam data or a start time nothing is touched, and the panels keep whatever
        // visibility they already have.
        UserExamData userExamData = currentUserExam.getUserExamData();
        // 已完成
        if (userExamData != null && !TextUtils.isEmpty(userExamData.getStartTime())) {
            int paperType = userExamData.getPaperQuestionType();
            // Paper type 1 uses the single-score panel. Every other value uses the split panel,
            // and of those only type 3 also shows the objective score.
            if (paperType == 1) {
                mRlScoreNoSub.setVisibility(View.VISIBLE);
                mRlSubScoreContainer.setVisibility(View.GONE);
                // Scores are formatted by NumberUtils with 1 as the precision argument.
                mTvScoreNoSub.setText(NumberUtils.decimalFormatScore(userExamData.getScore(),1));
                mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), userExamData.getCostTimes()));
                // In the single panel the pass status is always refreshed. In the split panel it
                // is refreshed only when the subjective score is visible.
                showPassStatus(currentUserExam);
            } else {
                mRlScoreNoSub.setVisibility(View.GONE);
                mRlSubScoreContainer.setVisibility(View.VISIBLE);
                // 试卷类型为3时显示客观题成绩
                if (paperType == 3) {
                    mRlSubObjContainer.setVisibility(View.VISIBLE);
                    mVerDivider.setVisibility(View.VISIBLE);
                    mTvObjScore.setText(NumberUtils.decimalFormatScore(userExamData.getObjectScore(), 1));
                } else {
                    mRlSubObjContainer.setVisibility(View.GONE);
                    mVerDivider.setVisibility(View.GONE);
                }
                // 状态为16或80时不显示主观题成绩
                if (currentUserExam.getStatus() == 16 || currentUserExam.getStatus() == 80) {
                    // Status 16 or 80 shows the placeholder, hides the subjective score, its label
                    // and the pass status, and skips showPassStatus.
                    mTvNoSubScore.setVisibility(View.VISIBLE);
                    mTvSubScore.setVisibility(View.GONE);
                    mTvSubScoreLabel.setVisibility(View.GONE);
                    mTvSubPassStatus.setVisibility(View.GONE);
                } else {
                    mTvNoSubScore.setVisibility(View.GONE);
                    mTvSubScore.setVisibility(View.VISIBLE);
                    mTvSubScoreLabel.setVisibility(View.VISIBLE);
                    mTvSubScore.setText(NumberUtils.decimalFormatScore(userExamData.getSubjectScore(), 1));
                    showPassStatus(currentUserExam);
                }
            }
        }
    }

    /**
     * Called from setExamScore once the score text is set. In the split panel it is not called for
     * status 16 or 80.
     */
    protected abstract void showPassStatus(UserExam currentUserExam);

    /**
     * Ranking text from the presenter is ignored on this screen.
     */
    @Override public void setRanking(String ranking) {
        // do nothing
    }

    /**
     * Reward dialogs are not shown on this screen.
     */
    @Override public void showRewardDialogFragment(UserRewardInfo userRewardInfo) {
        // do nothing
    }

    @Override public ExamSimpleHeader getSimpleHeader() {
        // The getters are called once by the base initView, before this class finds its own score
        // views.
        return findView(R.id.sh_header);
    }

    @Override public LoadingAndTipView getViewLoadingAndTip() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    /**
     * Returning null disables the PBL ranking button: the base class never shows it and onClick
     * never matches it.
     */
    @Override public TextView getPblRanking() {
        return null;
    }

    @Override public TextView getResponseHistory() {
        // Returning null disables the history button in the same way.
        return null;
    }

    @Override public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override public TextView getAnalyse() {
        return findView(R.id.tv_analyse);
    }

    @Override public TextView getWalkthrough() {
        return findView(R.id.tv_walkthrough);
    }

}
