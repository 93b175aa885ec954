/*
 * Exam preparation screen built on the general prepare fragment. The getters at the bottom hand
 * the base class each shared view by id. This subclass supplies the layout and a presenter bound
 * to the exam id. On each refreshView it adds exam-only rows: total and pass score, hidden with
 * the response ranking for custom exams, and a time row showing the begin time, the end time, or
 * the end time plus the answer window. It also shows an enrollment rejection opinion as HTML, a
 * pass/fail badge beside the best score and, for custom exams, a stored result code in place of
 * the score.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BaseGeneralPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

/**
 * Class: 考试准备
 */
public class ExamPrepareFragment extends BaseGeneralPrepareFragment {

    private TextView mTvPassStatus;
    private TextView mTvEnrollOpinionTitle;
    private RichTextView mRvvEnrollOpinion;
    private LinearLayout mLlPassScore;
    private TextView mTvPassScore;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTime;

    public ExamPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config goes into the fragment arguments under the key "PREPARE_CONFIG", so whatever
     * reads it back must use the same key.
     */
    public static ExamPrepareFragment newInstance(PrepareConfig prepareConfig) {
        return FragmentBuilder.create(new ExamPrepareFragment())
                              .putSerializable("PREPARE_CONFIG", prepareConfig)
                              .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // Passes the exam id held in mExamId at the moment of this call, so that field must
        // already be set when the presenter is requested.
        return new ExamPreparePresenter(getDataLayer().getExamCenterService(), this, SchedulerProvider.getInstance(),
                                        mExamId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        // These fields stay null until initView runs, so refreshView, showEnrollRejectOpinion and
        // showBestScore depend on it having run first.
        mTvPassStatus = findView(R.id.tv_exam_pass_status);
        mTvEnrollOpinionTitle = findView(R.id.tv_enroll_opinion_title);
        mRvvEnrollOpinion = findView(R.id.tv_enroll_opinion);
        mLlPassScore = findView(R.id.ll_pass_score);
        mTvPassScore = findView(R.id.tv_pass_score);
        mLlEndTime = findView(R.id.ll_exam_end_time);
        mTvEndTimeTitle = findView(R.id.tv_exam_end_time_title);
        mTvEndTime = findView(R.id.tv_exam_end_time);
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);

        if (isCustomExam()) {
            mLlPassScore.setVisibility(View.GONE);
            mTvResponseRanking.setVisibility(View.GONE);
        } else {
            // Joins two formatted labels with three spaces: the total score formatted by
            // NumberUtils with argument 1, then the passing score as given.
            String passStatus =
                    getString(R.string.hyeec_total_score, NumberUtils.decimalFormatScore(examDetail.getTotalScore(),
                                                                                         1)) + "   " + getString(
                            R.string.hyeec_pass_score, examDetail.getPassingScore());
            mTvPassScore.setText(passStatus);
        }

        // Status 1 is checked first, so for that status the begin time is shown under the
        // start-time label even when an end time exists. For other statuses, an empty end time
        // hides the whole row.
        if (examDetail.getStatus() == 1) {
            mLlEndTime.setVisibility(View.VISIBLE);
            mTvEndTimeTitle.setText(R.string.hyeec_exam_start_time_label);
            mTvEndTime.setText(TimeUtils.isoToDateString(examDetail.getBeginTime()));
        } else if (TextUtils.isEmpty(examDetail.getEndTime())) {
            mLlEndTime.setVisibility(View.GONE);
        } else {
            mLlEndTime.setVisibility(View.VISIBLE);
            // Reads the flag from the mExamDetail field rather than the examDetail parameter.
            if (mExamDetail.isAnswerAfterExamEnd()) {
                // 交卷时间 = examEndTime + endAnswerTime
                mTvEndTimeTitle.setText(R.string.hyeec_exam_challenge_end_time_label);
                // The end time is parsed to a number by formatLong before getEndAnswerTime is
                // added, so the answer time must be in the same unit that formatLong returns. The
                // sum is then formatted as a date.
                mTvEndTime.setText(TimeUtils.isoToDateString(TimeUtils.formatLong(examDetail.getEndTime()) +
                                                                     examDetail.getEndAnswerTime()));
            } else {
                mTvEndTimeTitle.setText(R.string.hyeec_exam_end_time_label);
                mTvEndTime.setText(TimeUtils.isoToDateString(examDetail.getEndTime()));
            }
        }
    }

    @Override
    public void showEnrollRejectOpinion(String opinionContent) {
        // Nothing in this class hides the title or body again, so once an opinion is shown it
        // stays visible across later refreshes.
        mTvEnrollOpinionTitle.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setHtmlFromString(opinionContent);
    }

    @Override
    protected void setScoreStatus(ExamDetail examDetail) {
        // A missing UserExamData is treated like an empty result code. With a non-empty code, the
        // best time is hidden and the code is shown under the last-result title at text size 18.
        // Otherwise the display falls back to showScoreState for the exam status. Non-custom exams
        // keep the base behaviour.
        if (mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM) {
            UserExamData preUserExamData = examDetail.getUserExamData();
            String resultCode = preUserExamData != null ? preUserExamData.getResultCode() : null;
            if (!TextUtils.isEmpty(resultCode)) {
                mTvBestTime.setVisibility(View.GONE);
                mTvBestScoreTitle.setVisibility(View.VISIBLE);
                mTvBestScoreTitle.setText(R.string.hyeec_last_result);
                mTvScoreStatus.setText(resultCode);
                mTvScoreStatus.setTextSize(18);
            } else {
                showScoreState(examDetail.getStatus());
            }
        } else {
            super.setScoreStatus(examDetail);
        }
    }

    /**
     * 显示最佳成绩，并标记是否及格
     */
    @Override
    protected void showBestScore(UserExamData maxUserExamData, int passScore) {
        super.showBestScore(maxUserExamData, passScore);
        mTvPassStatus.setVisibility(View.VISIBLE);
        // The comparison is inclusive, so a best score of 60 with a pass score of 60 gets the pass
        // text and badge. maxUserExamData is dereferenced here and must not be null.
        if (maxUserExamData.getScore() >= passScore) {
            mTvPassStatus.setText(R.string.hyeec_exam_pass);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
        } else {
            mTvPassStatus.setText(R.string.hyeec_exam_fail);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
        }
    }

    /**
     * Performs the same check that setScoreStatus writes inline, and is used by refreshView to
     * hide the score row and the ranking.
     */
    private boolean isCustomExam() {
        return mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM;
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return findView(R.id.srl_prepare);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return findView(R.id.sv_description);
    }

    @Override
    public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getPblRanking() {
        // This layout has no such ranking, so callers receive null and must handle it.
        return null; //不包含pbl排行榜
    }

    @Override
    public TextView getResponseHistory() {
        return findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return findView(R.id.enroll_container);
    }

    @Override
    public TextView getQuestionCount() {
        return findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return findView(R.id.tv_duration);
    }

    @Override
    public RichTextView getDescription() {
        return findView(R.id.tv_description_content);
    }

    @Override
    public int getEnrollContainerId() {
        // Returns the same id that getEnrollContainer looks up, so the id-based and view-based
        // accessors refer to one container.
        return R.id.enroll_container;
    }
}
