/*
 * Shows a PK's preparation page: the time range, the user's latest score and time, a countdown,
 * and answer buttons whose text and enabled state follow the PK phase (waiting, join, finished)
 * and the remaining attempt count. refreshView takes fresh PkDetailV2 data, calls the base first,
 * then reads the base fields mPkTimeZoneType and mPkDetailV2 to lay out views and restart the
 * countdown. Under one day left, an RxTimer feeds onChange, and reaching zero asks the presenter
 * to reload detail, which repeats the cycle. The timer is destroyed in onStop and rebuilt on
 * resume after a pause.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.helper.PkTimeZoneTypeHelper;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareFragment;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePreparePresenter;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

/**
 * PK 准备 Fragment
 */
public class PkPrepareFragment extends BasePrepareFragment implements RxTimer.OnChangeListener {

    private TextView mTvNewestScore;
    private TextView mTvNewestTime;
    private TextView mTvBrushScore;
    private TextView mTvChoose;
    private TextView mTvResponseQuick;
    private LinearLayout mLlResponse;
    private RelativeLayout mRlResponse;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTime;
    private LinearLayout mLlNewestScore;

    /**
     * Shown only in the finished phase, in place of both countdown blocks.
     */
    private TextView mTvFinishTip;

    private TextView mTvRecords;
    private TextView mTvRules;
    /**
     * Day-count block, used when at least one whole day remains. It alternates with
     * mLlSurplusTime, the hh:mm:ss block driven by the timer.
     */
    private RelativeLayout mRlSurplusDay;
    private LinearLayout mLlSurplusTime;
    private TextView mTvSurplusDay;
    private TextView mTvSurplusDayUnit;
    private TextView mTvSurplusTime;
    /**
     * 状态倒计时
     */
    private RxTimer mStatusTimer;

    public PkPrepareFragment() {
        // required empty construction
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the PK id as the "pk_id" argument.
     */
    public static PkPrepareFragment newInstance(String pblId) {
        return FragmentBuilder.create(new PkPrepareFragment())
                .putString("pk_id", pblId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // The presenter is bound to mExamId. The same id is passed to the ranking, matching and
        // records pages in onClick.
        return new PkPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    /**
     * super.initView runs first. Each id here must exist in the layout from getLayoutId, or the
     * later setters have no view to work on.
     */
    @Override
    protected void initView() {
        super.initView();
        mRlSurplusDay = (RelativeLayout) findView(R.id.rl_surplus_day);
        mLlSurplusTime = (LinearLayout) findView(R.id.ll_surplus_time);
        mTvSurplusDay = (TextView) findView(R.id.tv_surplus_day);
        mTvSurplusDayUnit = (TextView) findView(R.id.tv_surplus_day_unit);
        mTvSurplusTime = (TextView) findView(R.id.tv_surplus_time);
        mTvStartTimeTitle = (TextView) findView(R.id.tv_start_time_title);
        mTvStartTime = (TextView) findView(R.id.tv_start_time);
        mTvNewestScore = (TextView) findView(R.id.tv_newest_score);
        mTvNewestTime = (TextView) findView(R.id.tv_newest_time);
        mTvBrushScore = (TextView) findView(R.id.tv_brush_score);
        mTvChoose = (TextView) findView(R.id.tv_choose);
        mTvResponseQuick = (TextView) findView(R.id.tv_response);
        mLlResponse = (LinearLayout) findView(R.id.ll_response_and_change);
        mRlResponse = (RelativeLayout) findView(R.id.rl_response);
        mLlNewestScore = (LinearLayout) findView(R.id.ll_newest_score);
        mTvFinishTip = (TextView) findView(R.id.tv_finish_tip);
        mTvRecords = (TextView) findView(R.id.tv_pk_records);
        mTvRules = (TextView) findView(R.id.tv_pk_rule);
    }

    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        // setResponsePkBtnContent attaches this same listener again whenever it relabels the
        // quick-response button.
        mTvResponseQuick.setOnClickListener(this);
        mTvChoose.setOnClickListener(this);
        mTvBrushScore.setOnClickListener(this);
        mTvRecords.setOnClickListener(this);
        mTvRules.setOnClickListener(this);
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Runs only after a pause. onStop has destroyed the timer, so the remaining time is
        // recomputed from the PK's start and end times instead of being resumed.
        if (mIsOnPause) {
            // Cleared so that a later resume without a pause does not restart the timer again.
            mIsOnPause = false;
            startCountDownTimer(); // 根据准备状态判断是否需要开启定时器，只要在准备过程中都需要开启定时器；
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then each id opens its own page.
        super.onClick(v); // 在基类处理点击
        int vId = v.getId();
        if (vId == R.id.tv_choose) {
            PkGoPageHelper.goPageToPblRanking(getContext(), ElearningConfigs.getProjectId(), mExamId);
        } else if (vId == R.id.tv_response) {
            PkRandomMatchActivity.launch(getContext(),
                    new PkRandomMatchConfig.Builder().setPkId(mExamId).build()); //随机匹配匹配界面
        } else if (vId == R.id.tv_brush_score) {
            // 未完成，开始刷题
            clickAnswerBtn(false);
        } else if (vId == R.id.tv_pk_records) {
            PkRecordsActivity.launch(getContext(), mExamId);
        } else if (vId == R.id.tv_pk_rule) {
            // The rule button does nothing until detail data has been loaded into mPkDetailV2.
            if (mPkDetailV2 != null) {
                PkRuleActivity.launch(getContext(), mPkDetailV2.getRuleDescription());
            }
        }
    }

    @Override
    public void refreshView(PkDetailV2 pkDetailV2) {
        // The steps run in order: phase blocks, then time range and countdown, then the score
        // area. setResponseStatue runs last, so its phase-specific button states override the
        // defaults set in the score branch.
        super.refreshView(pkDetailV2);
        // 判断是否结束
        if (mPkTimeZoneType == PkTimeZoneType.FINISH) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mTvFinishTip.setVisibility(View.VISIBLE);
        } else {
            mTvFinishTip.setVisibility(View.GONE);
            mTvStartTimeTitle.setText(R.string.ele_exp_pk_time_range_title);
        }

        PkVo pkVo = pkDetailV2.getPkVo();
        if (pkVo != null) {
            // 设置参考区间
            String endTime;
            // A missing end time means the PK is open-ended, so the infinite-time string is shown
            // instead of a date.
            if (TextUtils.isEmpty(pkVo.getEndTime())) {
                endTime = AppContextUtil.getString(R.string.ele_exp_pk_infinite_time);
            } else {
                endTime = TimeUtils.dateToYMDhhmmString(pkVo.getEndTime());
            }
            mTvStartTime.setText(AppContextUtil.getString(R.string.ele_exp_pk_time_range,
                    TimeUtils.dateToYMDhhmmString(pkVo.getStartTime()), endTime));
            // Runs on every refresh; startTimer destroys any earlier timer before making a new
            // one.
            startCountDownTimer();
        }

        // No session means the user has not answered yet. Only the first-answer button shows, with
        // the pass-barrier label and enabled.
        if (pkDetailV2.getUserExamSession() == null) {
            // 未完成
            mLlNewestScore.setVisibility(View.GONE);
            mTvPblRanking.setVisibility(View.GONE);
            setBottomBtnStatue(true, true);
            setResponseBtnContent(R.string.ele_exp_pk_pass_barrier, true);
        } else {
            // 已完成成绩
            mLlNewestScore.setVisibility(View.VISIBLE);
            mTvPblRanking.setVisibility(View.VISIBLE);
            mTvNewestScore.setText(NumberUtil.decimalFormatScore(pkDetailV2.getUserExamSession().getScore(), 2));
            mTvNewestTime.setText(DateUtils.formatCostTime(pkDetailV2.getUserExamSession().getFixCostTime()));
            // A finished session switches to the button row. The label on the first-answer button
            // is left to setResponseStatue.
            setBottomBtnStatue(true, false);
        }
        setResponseStatue(pkDetailV2);
    }

    /**
     * isShow toggles the whole bottom area, and isFirst chooses between the single first-answer
     * button and the ll_response_and_change row. For example, (true, false) shows the row and
     * hides the first-answer button.
     */
    public void setBottomBtnStatue(boolean isShow, boolean isFirst) {
        mRlResponse.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlResponse.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        mTvFirstResponse.setVisibility(isFirst ? View.VISIBLE : View.GONE);
    }

    public void setResponseStatue(PkDetailV2 examDetail) {
        // The brush-score button is hidden by default and shown again only for JOIN. Any phase
        // other than WAITING or JOIN falls through to the finished state.
        mTvBrushScore.setVisibility(View.GONE);
        switch (mPkTimeZoneType) {
            case WAITING: // 待开始
                setResponseWaitingStatue();
                break;
            case JOIN: // 开始
                mTvBrushScore.setVisibility(View.VISIBLE);
                setResponseJoinStatue(examDetail);
                break;
            default:
                setFinishStatue();
                break;
        }
    }

    /**
     * 设置PK开始时的三个按钮的按钮状态
     *
     * @param examDetail 试卷信息
     */
    protected void setResponseJoinStatue(PkDetailV2 examDetail) {
        UserExamSession userExamSession = examDetail.getUserExamSession();
        // Without a session the first-answer layout set by refreshView stays as it is.
        if (userExamSession == null) {
            return;
        }
        // 有PK次数相关，剩余次数
        if (examDetail.getPkVo() == null || examDetail.getPkVo().getChance() == -1) { // -1 说明是不限次数
            setResponsePkBtnContent(R.string.ele_exp_pk_challenge, true);
        } else {
            // When attempts are used up, the page falls back to the first-answer layout with a
            // disabled ran-out label, and hides the brush button that setResponseStatue had just
            // shown.
            if (examDetail.getUserPkTimes() >= examDetail.getPkVo().getChance()) {
                // 次数到限
                setBottomBtnStatue(true, true);
                mTvBrushScore.setVisibility(View.GONE);
                setResponseBtnContent(R.string.ele_exp_pk_chance_ran_out, false);

            } else if ((examDetail.getPkVo().getChance() - examDetail.getUserPkTimes()) <= 99) { // 剩余次数小于99次时显示剩余数值
                setResponsePkBtnContent(getString(R.string.ele_exp_pk_challenge_chance, examDetail.getPkVo().getChance() - examDetail.getUserPkTimes()), true);
            } else {
                setResponsePkBtnContent(R.string.ele_exp_pk_challenge, true);
            }
        }
    }

    /**
     * 设置结束状态的三个按钮按钮状态
     */
    private void setFinishStatue() {
        // Hides the whole bottom area. The disabled finished label is still written to the
        // first-answer button.
        setBottomBtnStatue(false, true);
        setResponseBtnContent(R.string.ele_exp_pk_finished, false);
    }

    /**
     * 设置待开始设的三个按钮状态
     */
    private void setResponseWaitingStatue() {
        // Shows only the first-answer button, disabled, with the not-started label.
        setBottomBtnStatue(true, true);
        setResponseBtnContent(R.string.ele_exp_pk_not_start, false);
    }

    /**
     * 设置PK按钮的内容
     */
    public void setResponsePkBtnContent(int stringId, boolean canClick) {
        // Resolves the string resource through the app context, then delegates to the String
        // overload.
        setResponsePkBtnContent(AppContextUtil.getString(stringId), canClick);
    }

    /**
     * 设置PK按钮的内容
     */
    public void setResponsePkBtnContent(String contentString, boolean canClick) {
        mTvResponseQuick.setText(contentString);
        mTvResponseQuick.setEnabled(canClick);
        mTvResponseQuick.setOnClickListener(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 倒计时刷新方法
    ///////////////////////////////////////////////////////////////////////////
    private void startCountDownTimer() {
        // Needs the phase, the detail and its PkVo, all set by an earlier refreshView. If any is
        // missing it only logs, which is what happens when onReadyResume fires before data has
        // loaded.
        if (mPkTimeZoneType == null || mPkDetailV2 == null || mPkDetailV2.getPkVo() == null) {
            Log.w("CompetitionPrepare", "startCountDownTimer not run, arguments is null");
            return;
        }

        PkVo pkVo = mPkDetailV2.getPkVo();
        // Remaining seconds for the current phase. The values -1 and 0 are treated as special
        // cases below.
        long surplusSecond = PkTimeZoneTypeHelper.getSurplusTime(mPkTimeZoneType, pkVo.getStartTime(), pkVo.getEndTime());
        Ln.d("mPkTimeZoneType: " + mPkTimeZoneType + "; surplusSecond: " + surplusSecond);
        // -1 is treated as bad data: both countdown blocks are hidden and no timer starts.
        if (surplusSecond == -1) {
            // 异常数据
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            return;

        } else if (surplusSecond == 0) {
            // Zero outside FINISH means the shown phase is stale, so detail is reloaded through
            // the presenter instead of showing an empty countdown.
            if (mPkTimeZoneType != PkTimeZoneType.FINISH) {
                Ln.e("surplusSecond == 0 is error! refresh examDetail");
                mPresenter.refreshExamDetailByErrorStatus();
            }
            return;
        }

        // Whole days by integer division. For example, 200000 s gives 55 h and then 2 days, so the
        // day block shows 2. 80000 s gives 22 h and then 0 days, so the ticking timer is used. The
        // day view does not tick; it changes only on a later refresh or resume.
        int day = (int) ((surplusSecond / 3600) / 24);
        if (day > 0) { // 显示天
            mRlSurplusDay.setVisibility(View.VISIBLE);
            mLlSurplusTime.setVisibility(View.GONE);
            // 100 days or more shows a fixed long-wait text at 40 with no unit. Fewer days show
            // the number at 60 with its unit.
            if (day >= 100) {
                mTvSurplusDay.setText(R.string.ele_exp_pk_long_surplus_day);
                mTvSurplusDay.setTextSize(40f);
                mTvSurplusDayUnit.setVisibility(View.GONE);
            } else {
                mTvSurplusDay.setText(String.valueOf(day));
                mTvSurplusDay.setTextSize(60f);
                mTvSurplusDayUnit.setVisibility(View.VISIBLE);
            }

        } else { // 显示小时:分钟:秒
            if (mPkTimeZoneType == PkTimeZoneType.WAITING) {
                // 待开始状态 需要往后延 1s
                surplusSecond++;
            }
            startTimer(surplusSecond);
        }
    }

    private void startTimer(long baseSecond) {
        // Any running timer is destroyed first, so only one timer feeds onChange.
        destroyTimer();
        // The invoke-on-start flag asks for an immediate onChange call, so the hh:mm:ss block
        // replaces the day block without waiting for the first tick.
        mStatusTimer = RxTimer.create().setBaseSecond(baseSecond).setDirection(1)
                .setOnChangeListener(this)
                .setInvokeChangeOnStart(true)
                .start();
    }

    private void destroyTimer() {
        // The field is nulled, so repeated calls from onStop and startTimer do nothing extra.
        if (mStatusTimer != null) {
            mStatusTimer.destroy();
            mStatusTimer = null;
        }
    }

    @Override
    public void onChange(long sec, String text) {
        // The isAdded check skips ticks that arrive when the fragment is no longer attached to its
        // activity.
        if (isAdded()) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.VISIBLE);
            mTvSurplusTime.setText(TimeUtils.formatCompetitionTime(sec));

            // At zero or below, the refresh spinner is shown and detail is reloaded. The resulting
            // refreshView recomputes the phase and the countdown.
            if (sec <= 0) {
                mSrlPrepare.setRefreshing(true); // 异常状态刷新
                mPresenter.getPkDetail();
            }
        }
    }

    /**
     * These getters give the base fragment its views from this layout, and each call does a new
     * findView lookup.
     */
    @Override
    public ExpComSimpleHeader getSimpleHeader() {
        return (ExpComSimpleHeader) findView(R.id.sh_header);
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
    public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pk_ranking);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_first_response);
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
}
