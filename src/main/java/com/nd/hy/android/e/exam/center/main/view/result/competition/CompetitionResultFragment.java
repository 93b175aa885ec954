/*
 * Shows the result screen of a competition exam: the pass or fail icon, correct count, time spent,
 * correct rate and ranking. The fragment creates a CompetitionResultPresenter with itself as the
 * view. The presenter reports back through setRanking and showRewardDialogFragment. Both
 * refreshView and setRanking redraw through setResponseScore, sharing mUserExam and mRankingValue,
 * so the ranking shows whichever of the exam data or the ranking arrives last. The views are
 * looked up in initView, which must run before either redraw.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 文件描述：四类界面结果界面（PBL科）
 */
public class CompetitionResultFragment extends BaseResultFragment {

    private ImageView mIvCorrectRateResult;
    private TextView mTvCorrectCount;
    private TextView mTvCostTime;
    private TextView mTvCorrectRate;
    private TextView mTvRankingTitle;
    private TextView mTvRankingValue;
    /**
     * Ranking text from the presenter, kept so that later redraws show it again. It stays null
     * until setRanking is called, and while it is empty the ranking views are not written.
     */
    private String   mRankingValue;

    /**
     * Stores the config in the fragment arguments under the key RESULT_CONFIG. getResultPresenter
     * later hands mResultConfig to the presenter.
     */
    public static BaseResultFragment newInstance(ResultConfig resultConfig) {
        return FragmentBuilder.create(new CompetitionResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_result;
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // The fragment passes itself as the presenter's view, so the presenter's ranking and
        // reward callbacks land in setRanking and showRewardDialogFragment.
        return new CompetitionResultPresenter(getDataLayer().getExamCenterService(),
                this, SchedulerProvider.getInstance(), mResultConfig);
    }

    /**
     * Finds the views that setResponseScore writes to. Until this has run those fields are null.
     */
    @Override protected void initView() {
        super.initView();
        mIvCorrectRateResult = findView(R.id.iv_result);
        mTvCorrectCount = findView(R.id.tv_correct_count);
        mTvCostTime = findView(R.id.tv_cost_time);
        mTvCorrectRate = findView(R.id.tv_correct_rate);   //正确率
        mTvRankingTitle = findView(R.id.tv_ranking_title);
        mTvRankingValue = findView(R.id.tv_ranking_value);  //总排名
    }

    @Override
    public void refreshView(UserExam userExam) {
        super.refreshView(userExam);
        // The base refresh runs first, then the competition-specific fields are filled from the
        // same UserExam.
        setResponseScore(userExam);
    }

    @Override
    public void setRanking(String ranking) {
        // The ranking may arrive before or after the exam data. Redrawing with the stored
        // mUserExam covers both orders; if no exam is stored yet, nothing is drawn and the next
        // refreshView picks the ranking up.
        mRankingValue = ranking;
        setResponseScore(mUserExam);
    }

    @Override public void showRewardDialogFragment(UserRewardInfo rewardInfo) {
        // The tip text is all the dialog needs. An empty tip is dropped in
        // showReceiveIntegralDialogFragment.
        showReceiveIntegralDialogFragment(rewardInfo.getTip());
    }

    private void setResponseScore(UserExam userExam) {
        if (userExam != null) {
            UserExamData data = userExam.getUserExamData();
            if (data != null) {
                //正确率（设置及格线值为50）：
                if (data.getCorrectRate() >= 50f) {
                    mIvCorrectRateResult.setImageResource(R.drawable.hyeec_ic_competition_result_passed);
                } else {
                    mIvCorrectRateResult.setImageResource(R.drawable.hyeec_ic_competition_result_dispass);
                }
                // Shown as correct over total, for example 7 of 10 becomes "7/10".
                mTvCorrectCount.setText(data.getCorrectCount() + "/" + data.getQuestionCount());
                mTvCostTime.setText(TimeUtils.formatRemain(getContext(), data.getCostTimes()));
                // The rate is formatted with 2 passed as the precision to NumberUtils, and a
                // percent sign is appended.
                mTvCorrectRate.setText(NumberUtils.decimalFormatScore(data.getCorrectRate(), 2) + "%");

                // The ranking views keep their layout text until the presenter has delivered a
                // non-empty ranking.
                if (!TextUtils.isEmpty(mRankingValue)) {
                    // The title follows which request the presenter used. Answers given after the
                    // exam ended are ranked by the current score; otherwise the rank is that of
                    // the best score.
                    if (data.isAnswerAfterExamEnd()) {
                        mTvRankingTitle.setText(R.string.hyeec_current_score_rank);
                    } else {
                        mTvRankingTitle.setText(R.string.hyeec_max_score_rank);
                    }
                    mTvRankingValue.setText(mRankingValue);
                }
            }
        }
    }

    /**
     * 领取积分展示弹窗
     */
    private void showReceiveIntegralDialogFragment(final String content) {
        // Null or empty content shows no dialog.
        if (!TextUtils.isEmpty(content)) {
            // DialogUtils receives a builder rather than a finished dialog, together with the
            // dialog's TAG, so the dialog is only created when DialogUtils calls build.
            DialogUtils.safeShowDialogFragment(getChildFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return UserRewardDialogFragment.newInstance(content);
                }
            }, UserRewardDialogFragment.TAG);
        }
    }

    @Override public ExamSimpleHeader getSimpleHeader() {
        return (ExamSimpleHeader) findView(R.id.sh_header);
    }

    @Override public LoadingAndTipView getViewLoadingAndTip() {
        return (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override public TextView getResponseRanking() {
        return (TextView) findView(R.id.tv_response_ranking);
    }

    @Override public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pbl_ranking);
    }

    @Override public TextView getResponseHistory() {
        return (TextView) findView(R.id.tv_response_history);
    }

    @Override public TextView getResponse() {
        return (TextView) findView(R.id.tv_response);
    }

    @Override public TextView getAnalyse() {
        return (TextView) findView(R.id.tv_analyse);
    }

    @Nullable @Override public TextView getWalkthrough() {
        return null;
    }
}
