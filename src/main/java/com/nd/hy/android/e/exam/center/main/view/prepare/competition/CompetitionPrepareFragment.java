/*
 * Shows the preparation screen for a competition exam and keeps its countdown area in step with
 * the exam's time zone. After the base class supplies an ExamDetail, refreshView picks the layout
 * for the challenge, finished or other phase. startCountDownTimer then gets the remaining seconds
 * from ExamTimeZoneTypeHelper. One day or more is shown as a static value; under a day an RxTimer
 * calls onChange as it counts, and at zero the presenter reloads the exam detail. The timer is
 * destroyed in onStop and started again on resume when mIsOnPause is set, and the getters hand
 * this layout's views to the shared base code.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.competition;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

/**
 * 竞赛考试准备页
 */

public class CompetitionPrepareFragment extends BasePrepareFragment implements RxTimer.OnChangeListener {

    /**
     * The day block (mRlSurplusDay) and the hh:mm:ss block (mLlSurplusTime) take turns outside the
     * challenge phase: days are shown for one day or more, the ticking time for less.
     */
    private RelativeLayout mRlSurplusDay;
    private LinearLayout mLlSurplusTime;
    private TextView mTvSurplusDay;
    private TextView mTvSurplusDayUnit;
    private TextView mTvSurplusTime;
    private LinearLayout mLlChallengeTip;
    private TextView mTvFinishedTip;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTime;
    private TextView mTvChallengeDescription;

    /**
     * Holds the one running countdown; startTimer destroys any earlier one first, so only one
     * timer calls onChange at a time.
     */
    private RxTimer mStatusTimer;

    public CompetitionPrepareFragment() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config goes into the fragment arguments under the key PREPARE_CONFIG.
     */
    public static CompetitionPrepareFragment newInstance(PrepareConfig prepareConfig) {
        return (CompetitionPrepareFragment) FragmentBuilder.create(new CompetitionPrepareFragment())
                .putSerializable("PREPARE_CONFIG", prepareConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // The presenter gets whatever mExamId holds at the moment this is called.
        return new CompetitionPreparePresenter(getDataLayer().getExamCenterService(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        mRlSurplusDay = (RelativeLayout) findView(R.id.rl_surplus_day);
        mLlSurplusTime = (LinearLayout) findView(R.id.ll_surplus_time);
        mTvSurplusDay = (TextView) findView(R.id.tv_surplus_day);
        mTvSurplusDayUnit = (TextView) findView(R.id.tv_surplus_day_unit);
        mTvSurplusTime = (TextView) findView(R.id.tv_surplus_time);
        mLlChallengeTip = (LinearLayout) findView(R.id.ll_challenge_tip);
        mTvFinishedTip = (TextView) findView(R.id.tv_finish_tip);
        mTvStartTimeTitle = (TextView) findView(R.id.tv_start_time_title);
        mTvStartTime = (TextView) findView(R.id.tv_start_time);
        mTvChallengeDescription = (TextView) findView(R.id.tv_challenge_description);
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();

        // A countdown is restarted only after a pause, because onStop destroyed it; clearing the
        // flag stops a second resume from starting it again.
        if (mIsOnPause) {
            mIsOnPause = false;

            //重新回到页面刷新状态倒计时
            startCountDownTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the ticking while the page is hidden, so onChange is not called for views nobody
        // sees.
        destroyTimer();
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);

        //准备页倒计时显示
        if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {

            // In the challenge phase both countdown blocks are hidden, and the remaining time is
            // written into mTvStartTime instead.
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mLlChallengeTip.setVisibility(View.VISIBLE);
            mTvChallengeDescription.setVisibility(View.VISIBLE);
            mTvFinishedTip.setVisibility(View.GONE);

            mTvStartTimeTitle.setText(AppContextUtil.getString(R.string.hyeec_surplus_time_title) + "：");
            startCountDownTimer();

        } else if (mExamTimeZoneType == ExamTimeZoneType.FINISH){
            // For a finished exam no timer is started; the time line stays fixed at zero.
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mLlChallengeTip.setVisibility(View.GONE);
            mTvChallengeDescription.setVisibility(View.GONE);
            mTvFinishedTip.setVisibility(View.VISIBLE);

            mTvStartTimeTitle.setText(AppContextUtil.getString(R.string.hyeec_surplus_time_title) + "：");
            mTvStartTime.setText("00 : 00 : 00");
        } else {
            // Other phases show the begin–end range, and the countdown drives the day and time
            // blocks instead of mTvStartTime.
            mLlChallengeTip.setVisibility(View.GONE);
            mTvChallengeDescription.setVisibility(View.GONE);
            mTvFinishedTip.setVisibility(View.GONE);

            mTvStartTimeTitle.setText(R.string.hyeec_time_range_title);
            String endTime;
            // An empty end time is shown as the infinite-time text and not formatted.
            if (TextUtils.isEmpty(examDetail.getEndTime())) {
                endTime = AppContextUtil.getString(R.string.hyeec_infinite_time);
            } else {
                endTime = TimeUtils.dateToHhmmString(examDetail.getEndTime());
            }
            mTvStartTime.setText(AppContextUtil.getString(R.string.hyeec_time_range, TimeUtils.dateToHhmmString(examDetail.getBeginTime()), endTime));

            startCountDownTimer();
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountDownTimer() {
        // refreshView and onReadyResume can reach this before the phase or the detail is known, so
        // it returns without touching the views.
        if (mExamTimeZoneType == null || mExamDetail == null) {
            Log.w("CompetitionPrepare", "startCountDownTimer not run, arguments is null");
            return;
        }

        //剩余时间
        long surplusSecond = ExamTimeZoneTypeHelper.getSurplusTime(mExamTimeZoneType, mExamDetail.getBeginTime(), mExamDetail.getEndTime(), mExamDetail.getEndAnswerTime() * 1000);

        // The helper's result has three meanings: -1 hides the countdown, 0 is handled as a stale
        // state, and any other value is counted down.
        Ln.d("mExamTimeZoneType: " + mExamTimeZoneType + "; surplusSecond: " + surplusSecond);

        //隐藏倒计时模块
        if (surplusSecond == -1) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
        } else if (surplusSecond == 0) {
            // Zero seconds left outside the finished phase means the shown status is out of date,
            // so the presenter refetches the detail; in the finished phase nothing changes.
            if (mExamTimeZoneType != ExamTimeZoneType.FINISH) {
                Ln.e("surplusSecond == 0 is error! refresh examDetail");
                mPresenter.refreshExamDetailByErrorStatus();
            }
        } else {
            //剩余天数
            int day = (int) (surplusSecond / 3600 / 24);
            // Whole days come from integer division. For example, 90000 s / 3600 = 25 h, and 25 /
            // 24 = 1 day, so the day display is used.
            if (day > 0) {
                if(mExamTimeZoneType == ExamTimeZoneType.CHALLENGE){
                    // In the challenge phase a span of one day or more is written once as text
                    // with the day unit. No timer is started, so this text does not tick.
                    String time = TimeUtils.formatCompetitionTime(surplusSecond) + AppContextUtil.getString(R.string.hyeec_surplus_day_unit);
                    mTvStartTime.setText(time);
                }else{
                    mRlSurplusDay.setVisibility(View.VISIBLE);
                    mLlSurplusTime.setVisibility(View.GONE);
                    // A span of 100 days or more, such as 8640000 s, shows the fixed long-duration
                    // text at size 40 with no unit. Shorter spans show the number at size 60 with
                    // the unit.
                    if (day >= 100) {
                        mTvSurplusDay.setText(R.string.hyeec_long_surplus_day);
                        mTvSurplusDay.setTextSize(40);
                        mTvSurplusDayUnit.setVisibility(View.GONE);
                    } else {
                        mTvSurplusDay.setText(String.valueOf(day));
                        mTvSurplusDay.setTextSize(60);
                        mTvSurplusDayUnit.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //预约状态，开始时间+1秒
                if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
                    // For example, 3599 becomes 3600, so the countdown reaches zero one second
                    // later than the raw value.
                    surplusSecond++;
                }
                // Less than one day is left, so the live countdown takes over the display.
                startTimer(surplusSecond);
            }
        }
    }

    @Override
    public void onChange(long sec, String timeStr) {
        // Timer callbacks can arrive after the fragment is detached; the isAdded check skips them
        // so views and the presenter are not used then.
        if (isAdded()) {
            if(mExamTimeZoneType == ExamTimeZoneType.CHALLENGE){
                mTvStartTime.setText(TimeUtils.formatCompetitionTime(sec));
            }else {
                mRlSurplusDay.setVisibility(View.GONE);
                mLlSurplusTime.setVisibility(View.VISIBLE);
                mTvSurplusTime.setText(TimeUtils.formatCompetitionTime(sec));
            }


            //到时间了，刷新考试详细状态信息
            if (sec <= 0) {
                // Shows the refresh spinner while the presenter fetches the detail for the phase
                // that has just begun.
                mSrlPrepare.setRefreshing(true);
                mPresenter.getExamDetail();
            }
        }
    }

    private void startTimer(long baseSecond) {
        destroyTimer();
        // Builds a new timer from baseSecond with this fragment as its listener, after any old one
        // has been destroyed.
        mStatusTimer = RxTimer.create()
                .setBaseSecond(baseSecond)
                .setDirection(1)
                .setOnChangeListener(this)
                .setInvokeChangeOnStart(true)
                .start();
    }

    private void destroyTimer() {
        // Both onStop and startTimer call this, including when no timer exists; afterwards
        // mStatusTimer is null again.
        if (mStatusTimer != null) {
            mStatusTimer.destroy();
            mStatusTimer = null;
        }
    }

    /**
     * On this page a rejection opinion is ignored and nothing is shown.
     */
    @Override
    public void showEnrollRejectOpinion(String opinionContent) {
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        // Each getter looks up its view with findView on every call; the base class reads these
        // views to fill in the shared parts of the page.
        return (ExamSimpleHeader) findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
    }

    @Override
    public TextView getResponseRanking() {
        return (TextView) findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pbl_ranking);
    }

    @Override
    public TextView getResponseHistory() {
        return (TextView) findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_response);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return (FrameLayout) findView(R.id.hyeec_enroll_container);
    }

    @Override
    public TextView getQuestionCount() {
        return (TextView) findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return (TextView) findView(R.id.tv_response_duration);
    }

    @Override
    public RichTextView getDescription() {
        return (RichTextView) findView(R.id.rtv_description);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return (ScrollView) findView(R.id.sv_description);
    }

    @Override
    public int getEnrollContainerId() {
        // Returns the id of the same container that getEnrollContainer returns as a view.
        return R.id.hyeec_enroll_container;
    }
}
