/*
 * Shows the preparation screen for a periodic exam: the best score or accuracy so far, the pass
 * standard, the answer-time windows, the description and attachments, plus the response and
 * history buttons. newInstance puts a PeriodPrepareConfig into the fragment arguments, and
 * @Restore puts it back into mPeriodPrepareConfig. afterCreate then reads the exam id, binds the
 * views, attaches listeners and builds and starts the presenter, in that order. The presenter
 * works on the screen through the PeriodPrepareContract.View methods implemented here, and
 * refreshView stores the latest PeriodicExamDetail and mPassModel for later clicks and button
 * updates. A reload of the detail is triggered by a swipe, by the retry tip, or in onReadyResume
 * when mIsRefreshByResume or an interrupted refresh asks for one.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.util.PeriodTimeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryActivity;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryConfig;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryActivity;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.velsavan.android.rt.RichTextView;

/**
 * 答题缓冲页
 *
 */
public class PeriodPrepareFragment extends PeriodBaseFragment implements PeriodPrepareContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String PERIOD_PREPARE_CONFIG = "period_prepare_config";
    private ExpComSimpleHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private SwipeRefreshLayoutPlus mSrlPrepare;
    private TextView mTvBestScoreTitle;
    private TextView mTvScoreStatus;
    private TextView mTvBestTime;
    private ImageView mIvExamPerch;
    private TextView mTvAccuracyTitle;
    private TextView mTvPassStatus;
    private TextView mTvPassStandardTitle;
    private TextView mTvPassStandard;
    private LinearLayout mLlFieldTime;
    private TextView mTvFieldTime;
    private TextView mTvTimeRequirement;
    private TextView mTvResponseRanking;
    private CircularProgressBar mPbResponseLoading;
    private TextView mTvResponseHistory;
    private TextView mTvResponse;
    private FrameLayout mFlEnrollContainer;
    private LinearLayout mLlQuestionCount;
    private TextView mTvQuestionCount;
    private LinearLayout mLlResponseDuration;
    private TextView mTvResponseDuration;
    private LinearLayout mLlPlace;
    private TextView mTvPlace;
    private RichTextView mRtvDescription;
    private LinearLayout mLlAttachment;
    private TextView mTvAttachment;

    /**
     * Built in initPresenter; onReadyResume and onStop check it for null, but the click handlers
     * and onRefresh use it directly and rely on afterCreate having run first.
     */
    private PeriodPrepareContract.Presenter mPresenter;
    private String mPeriodExamId;
    /**
     * Copied from the presenter on each refreshView. 1 shows the pass accuracy, 2 hides the pass
     * standard and pass badge, and any other value shows total and pass score.
     */
    private int mPassModel;
    /**
     * Last non-null detail given to refreshView; the offline history click and showResponseLoading
     * read it again later.
     */
    private PeriodicExamDetail mPeriodicExamDetail;
    /**
     * One-shot flag set by startResponse, the refresh event and the presenter; onReadyResume
     * clears it after starting a reload.
     */
    private boolean mIsRefreshByResume;
    /**
     * True from onPause until the end of the next onReadyResume, so a resume can tell that a
     * refresh was running when the screen left.
     */
    private boolean mIsOnPause;

    @Restore(PERIOD_PREPARE_CONFIG)
    private PeriodPrepareConfig mPeriodPrepareConfig;

    private static final String TAG = "PeriodPrepareFragment";

    /**
     * The config must be Serializable because it travels in the argument bundle built by
     * FragmentBuilder and is later restored into mPeriodPrepareConfig.
     */
    public static PeriodPrepareFragment newInstance(PeriodPrepareConfig periodPrepareConfig) {
        return (PeriodPrepareFragment) FragmentBuilder.create(new PeriodPrepareFragment())
                .putSerializable(PERIOD_PREPARE_CONFIG, periodPrepareConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initClickEvent();
        initPresenter();
    }

    /**
     * The presenter gets the data layer, this view, the shared scheduler provider and the exam id,
     * and start() begins its work right away, so every view must already be bound.
     */
    private void initPresenter() {
        mPresenter = new PeriodPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(),
                mPeriodExamId);
        mPresenter.start();
    }

    @Override
    public int getEnrollContainerId() {
        return R.id.enroll_container;
    }

    /**
     * Resume hook that lets the presenter resume and, when needed, restarts the detail reload with
     * the swipe spinner shown.
     */
    @Override
    public void onReadyResume() {
        super.onReadyResume();

        if (mPresenter != null) {
            mPresenter.onResume();
        }

        // Reloads either when a reload was requested, or when the screen was paused while the
        // spinner was still turning. The presenter subscriptions are dropped in onStop, so the old
        // request may never have finished; e.g. a swipe started then the app backgrounded resumes
        // with a fresh getExamDetail.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }
        // Cleared only after the check above, so the paused state is still visible to that
        // condition.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    /**
     * Drops the presenter subscriptions when the screen is no longer visible, so no callback
     * reaches views while stopped; onReadyResume is where work is started again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the shared server-time state when this fragment is destroyed.
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    @Override
    public boolean isAddedFragment() {
        return this.isAdded();
    }

    private void initData() {
        // mPeriodPrepareConfig must already be restored by @Restore here; afterCreate calls this
        // before anything that reads mPeriodExamId.
        mPeriodExamId = mPeriodPrepareConfig.getPeriodExamId();
    }

    /**
     * Binds every view from the layout by id; the casts fail at run time if the layout's view
     * types do not match.
     */
    protected void initView() {
        mSimpleHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSrlPrepare = (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
        mTvBestScoreTitle = (TextView) findView(R.id.tv_best_score_title);
        mTvScoreStatus = (TextView) findView(R.id.tv_score_status);
        mTvBestTime = (TextView) findView(R.id.tv_best_time);
        mIvExamPerch = (ImageView) findView(R.id.iv_exam_perch);
        mTvAccuracyTitle = (TextView) findView(R.id.tv_accuracy_title);
        mTvPassStatus = (TextView) findView(R.id.tv_exam_pass_status);
        mTvPassStandardTitle = (TextView) findView(R.id.tv_pass_standard_title);
        mTvPassStandard = (TextView) findView(R.id.tv_pass_standard);
        mLlFieldTime = (LinearLayout) findView(R.id.ll_field_time);
        mTvFieldTime = (TextView) findView(R.id.tv_field_time);
        mTvTimeRequirement = (TextView) findView(R.id.tv_exam_time_requirement);
        mTvResponseRanking = (TextView) findView(R.id.tv_response_ranking);
        mTvResponseHistory = (TextView) findView(R.id.tv_response_history);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mPbResponseLoading = (CircularProgressBar) findView(R.id.pb_exam_statue_loading);
        mFlEnrollContainer = (FrameLayout) findView(R.id.enroll_container);

        mLlQuestionCount = (LinearLayout) findView(R.id.ll_question_count);
        mTvQuestionCount = (TextView) findView(R.id.tv_question_count);
        mLlResponseDuration = (LinearLayout) findView(R.id.ll_response_duration);
        mTvResponseDuration = (TextView) findView(R.id.tv_response_duration);
        mLlPlace = (LinearLayout) findView(R.id.ll_place);
        mTvPlace = (TextView) findView(R.id.tv_place);
        mRtvDescription = (RichTextView) findView(R.id.tv_description_content);
        mLlAttachment = (LinearLayout) findView(R.id.ll_attachment);
        mTvAttachment = (TextView) findView(R.id.tv_attachment);

        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        // Gives the refresh layout the description scroll view, so it can tell how that inner view
        // is scrolled.
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        // Pull-to-refresh starts disabled here; reloads still happen through onReadyResume and the
        // retry tip, which drive the spinner with setRefreshing.
        mSrlPrepare.setEnabled(false);
    }

    /**
     * The response button gets its listener here only for online exams, though
     * setResponseBtnContent attaches it again in every case; setResponseBtnEnable keeps it
     * disabled when offline.
     */
    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        if (isOnlineExam()) {
            mTvResponse.setOnClickListener(this);
        }
        mTvResponseHistory.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.getExamDetail();
    }

    /**
     * Handles the response and history buttons; FastClickUtil drops a repeat click on the same
     * view id that comes too soon after the last.
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        int vId = v.getId();
        if (vId == R.id.tv_response) {
            mPresenter.clickResponseBtn();
        } else if (vId == R.id.tv_response_history) {
            // Online exams open the answer history keyed by the presenter's exam id and pass
            // model; offline ones open the offline record list keyed by the period exam id and the
            // exam name.
            if (isOnlineExam()) { // 在线答题显示历史记录
                PeriodHistoryActivity.launch(getContext(), new PeriodHistoryConfig.Builder()
                        .setExamId(mPresenter.getExamId())
                        .setPassModel(mPassModel)
                        .build());
            } else {
                // Reads the detail stored by refreshView; the history button is only made visible
                // by showBestScore, which runs after a detail has been stored.
                PeriodicExam periodicExam = mPeriodicExamDetail.getPeriodicExam();
                if (periodicExam == null) {
                    ExpLog.e(TAG, "periodicExam is null!");
                    return;
                }
                OfflineHistoryActivity.launch(getContext(), new OfflineHistoryConfig.Builder()
                        .setPeriodExamId(mPeriodExamId)
                        .setPeriodExamName(periodicExam.getName())
                        .build());
            }
        }
    }

    /**
     * Sub-type 0 is online and any other value counts as offline; this test gates the question
     * count, duration, score rule and whether the response button can be enabled.
     */
    @Override
    public boolean isOnlineExam() {
        return mPeriodPrepareConfig.getSubType() == 0;
    }

    @Override
    public void startResponse(final String measureId) {
        mIsRefreshByResume = true;
        setResponseBtnEnable(false);
        mPresenter.handleResponseClick();
    }

    /**
     * While loading, the spinner replaces the button label and the button is disabled; on hide,
     * the presenter rebuilds the label and state from the last stored detail.
     */
    @Override
    public void showResponseLoading(boolean isShow) {
        mPbResponseLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        setResponseBtnEnable(!isShow);
        if (isShow) {
            mTvResponse.setText("");
        } else {
            mPresenter.setResponseStatue(mPeriodicExamDetail);
        }
    }

    @Override
    public void refreshView(PeriodicExamDetail periodicExamDetail) {
        if (periodicExamDetail == null) {
            ExpLog.e(TAG, "periodicExamDetail is null!");
            return;
        } else {
            mPeriodicExamDetail = periodicExamDetail;
        }

        // Pass model is read before setScoreStatus, which picks accuracy or score from it.
        mPassModel = mPresenter.getPassModel();
        PeriodicExam periodicExam = periodicExamDetail.getPeriodicExam();
        if (periodicExam == null) {
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }

        mSimpleHeader.setCenterText(periodicExam.getName());
        setScoreStatus(periodicExamDetail);
        // 答题题目数
        if (periodicExam.getQuestionNumber() > 0 && isOnlineExam()) {
            mLlQuestionCount.setVisibility(View.VISIBLE);
            mTvQuestionCount.setText(AppContextUtil.getString(R.string.ele_exp_ped_question_count, periodicExam.getQuestionNumber()));
        } else {
            mLlQuestionCount.setVisibility(View.GONE);
        }
        // 作答时长
        int duration = periodicExam.getAnswerTime();
        if (duration > 0 && isOnlineExam()) {
            mLlResponseDuration.setVisibility(View.VISIBLE);
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ped_duration, duration / 60));
        } else {
            mLlResponseDuration.setVisibility(View.GONE);
        }
        // 考试地点
        if (TextUtils.isEmpty(mPeriodPrepareConfig.getPlace())) {
            mLlPlace.setVisibility(View.GONE);
        } else {
            mLlPlace.setVisibility(View.VISIBLE);
            mTvPlace.setText(mPeriodPrepareConfig.getPlace());
        }
        // 通过方式设置
        if (mPassModel == 1) {
            PeriodicExamSession periodicExamSession = periodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    int accuracy = exam.getPassAccuracy();
                    mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_accuary_title);
                    mTvPassStandard.setText(accuracy + "%");
                }
            }
        } else if (mPassModel == 2) {
            mTvPassStandardTitle.setVisibility(View.GONE);
            mTvPassStandard.setVisibility(View.GONE);
        } else {
            mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_score_title);
            mTvPassStandard.setText(getString(R.string.ele_exp_ped_pass_score, periodicExam.getTotalScore(),
                    periodicExam.getPassScore()));
        }

        // Runs after the pass standard and needs the PeriodicExam checked non-null above, since
        // showExamTime reads it without a check.
        showExamTime(periodicExamDetail);

        // 考试说明
        String description = periodicExam.getDescription();
        // An empty description leaves the rich text view as it was, not cleared.
        if (!TextUtils.isEmpty(description)) {
            mRtvDescription.setHtmlFromString(description);
        }
        // 考试附件
        if (!TextUtils.isEmpty(mPeriodPrepareConfig.getAttachmentNames())) {
            mLlAttachment.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with the underline flag rather than adding it.
            mTvAttachment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            mTvAttachment.setText(mPeriodPrepareConfig.getAttachmentNames());
            mTvAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMessage(R.string.ele_exp_ped_attachment_click_tip);
                }
            });

            // The description view is hidden only when attachments exist and the description is
            // empty; with no attachments an empty description stays visible.
            if (TextUtils.isEmpty(description)) {
                mRtvDescription.setVisibility(View.GONE);
            }
        } else {
            mLlAttachment.setVisibility(View.GONE);
        }

        // 答题排名永远不显示
        mTvResponseRanking.setVisibility(View.GONE);
    }

    /**
     * Fills the session time row and the answer-time text. The session row is only made visible
     * here, and the config type may hide it again below.
     */
    private void showExamTime(PeriodicExamDetail periodicExamDetail) {
        PeriodicExamSession periodicExamSession = periodicExamDetail.getPeriodicExamSession();
        // 场次时间
        if (periodicExamSession != null && isShowFieldTime(periodicExamDetail.getPeriodicExamUserStatus())) {
            String timeZone = TimeUtils.dateToHhmmString(periodicExamSession.getStartTime())
                    + " - " + TimeUtils.dateToHhmmString(periodicExamSession.getEndTime());
            mTvFieldTime.setText(timeZone);
            mLlFieldTime.setVisibility(View.VISIBLE);
        }

        // 答题时间
        PeriodConfig periodConfig = periodicExamDetail.getPeriodicExam().getPeriodConfig();
        if (periodConfig != null) {

            // Start and end dates used by types 1 and 2, which add the period text from
            // PeriodTimeUtils after them.
            String timeDay = getString(R.string.ele_exp_ped_date_to_date,
                    TimeUtils.dateToYMDString(periodicExamDetail.getPeriodicExam().getStartTime()),
                    TimeUtils.dateToYMDString(periodicExamDetail.getPeriodicExam().getEndTime()));

            switch (periodConfig.getType()) {
                // Type 0 hides the session row and shows full date and time bounds of the exam
                // instead of a day range.
                case 0:
                    mLlFieldTime.setVisibility(View.GONE);
                    String timePeriod = getString(R.string.ele_exp_ped_date_to_date,
                            TimeUtils.dateToYMDhhmmString(periodicExamDetail.getPeriodicExam().getStartTime()),
                            TimeUtils.dateToYMDhhmmString(periodicExamDetail.getPeriodicExam().getEndTime()));
                    mTvTimeRequirement.setText(timePeriod);
                    break;
                case 1:
                    mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig));
                    break;
                case 2:
                    mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(getContext
                            (), periodConfig));
                    break;
                // Type 3 shows only the period text and hides the session row when there are no
                // time frames or just one.
                case 3:
                    if (periodConfig.getTimeFrames() == null || periodConfig.getTimeFrames().size() <= 1) {
                        mLlFieldTime.setVisibility(View.GONE);
                    }
                    mTvTimeRequirement.setText(PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Status 5 and 6 are the only values that hide the session time.
     */
    private boolean isShowFieldTime(int periodicExamUserStatus) {
        return !(periodicExamUserStatus == 5 || periodicExamUserStatus == 6);
    }

    /**
     * No score is shown when there is no session user, or when an online exam has no latest submit
     * time; an offline exam with a session user always shows the best result.
     */
    private void setScoreStatus(PeriodicExamDetail examDetail) {
        PeriodicExamSessionUser periodicExamSessionUser = examDetail.getPeriodicExamSessionUser();
        if (periodicExamSessionUser == null ||
                (isOnlineExam() && TextUtils.isEmpty(periodicExamSessionUser.getLatestSubmitTime()))) {
            showNoScoreState();
        } else {
            showBestScore(periodicExamSessionUser);
        }
    }

    /**
     * Switches the header from the placeholder image to the best-result views and makes the
     * history button reachable.
     */
    private void showBestScore(PeriodicExamSessionUser examSession) {
        mTvBestScoreTitle.setVisibility(View.VISIBLE);
        mTvScoreStatus.setVisibility(View.VISIBLE);
        mTvBestTime.setVisibility(View.VISIBLE);
        mIvExamPerch.setVisibility(View.GONE);
        mTvResponseHistory.setVisibility(View.VISIBLE);

        // 按照正确率
        if (mPassModel == 1 || mPassModel == 2) {
            mTvAccuracyTitle.setVisibility(View.VISIBLE);
            mTvScoreStatus.setText(formatBestAccuracySize(examSession.getHighestAccuracy()));
        } else {
            mTvScoreStatus.setText(formatBestScoreSize(examSession.getHighestScore()));
        }

        if (examSession.getHighestScoreCostTime() > 0) {
            mTvBestTime.setText(DateUtils.formatRemainTime(getActivity(), examSession.getHighestScoreCostTime()));
        } else {
            mTvBestTime.setVisibility(View.VISIBLE);
        }

        // 通过方式
        if (mPassModel != 2) {
            mTvPassStatus.setVisibility(View.VISIBLE);
            mTvPassStatus.setText(examSession.isPassed() ? R.string.ele_exp_ped_exam_pass : R.string.ele_exp_ped_exam_fail);
            mTvPassStatus.setBackgroundResource(examSession.isPassed() ? R.drawable.ele_exp_ped_passed : R.drawable
                    .ele_exp_ped_failed);
        }
    }

    private void showNoScoreState() {
        mTvBestScoreTitle.setVisibility(View.GONE);
        mTvBestTime.setVisibility(View.GONE);
        mTvPassStatus.setVisibility(View.GONE);
        mTvScoreStatus.setVisibility(View.GONE);
        mIvExamPerch.setVisibility(View.VISIBLE);
        mTvResponseHistory.setVisibility(View.GONE);
    }

    /**
     * The numeric part from NumberUtil is drawn at twice the size and the appended unit string at
     * normal size; the span ends at the length of the number alone.
     */
    private SpannableString formatBestScoreSize(double score) {
        String scoreStr = NumberUtil.decimalFormatScore(score, 1);
        String finalScoreStr = scoreStr + getString(R.string.ele_exp_ped_score_unit);
        SpannableString scoreSpan = new SpannableString(finalScoreStr);
        scoreSpan.setSpan(new RelativeSizeSpan(2f), 0, scoreStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpan;
    }

    /**
     * For 80 the text is "80%" with the span over positions 0 to 2, so only "80" is enlarged.
     */
    private SpannableString formatBestAccuracySize(int accuracy) {
        String scoreStr = String.valueOf(accuracy);
        String finalScoreStr = scoreStr + "%";
        SpannableString scoreSpan = new SpannableString(finalScoreStr);
        scoreSpan.setSpan(new RelativeSizeSpan(2f), 0, scoreStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpan;
    }

    /**
     * Handler for a sticky bus event. It clears the sticky copy so it is not delivered again, and
     * only sets the flag; the reload itself waits for the next onReadyResume.
     */
    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus() {
        Ln.d("refreshStatus");
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }

    @Override
    public void setResponseBtnContent(int contentId, boolean enable) {
        // Resolves the string resource and goes through the String overload, so both paths hide
        // the enroll area the same way.
        setResponseBtnContent(AppContextUtil.getString(contentId), enable);
    }

    /**
     * Showing a label always hides the enroll container and shows the button again, and the
     * listener is attached each time.
     */
    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        setEnrollVisibility(false);
        mTvResponse.setText(content);
        setResponseBtnEnable(enable);
        mTvResponse.setOnClickListener(this);
    }

    /**
     * Offline exams can never enable the button, whatever the caller passes.
     */
    @Override
    public void setResponseBtnEnable(boolean enable) {
        enable = isOnlineExam() && enable;
        mTvResponse.setEnabled(enable);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    /**
     * The response button and the enroll container are shown as opposites; before initView binds
     * the container, this call does nothing.
     */
    @Override
    public void setEnrollVisibility(boolean enrollVisibility) {
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(enrollVisibility ? View.VISIBLE : View.GONE);
            mTvResponse.setVisibility(enrollVisibility ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * True only when the container is bound and already holds a child view.
     */
    @Override
    public boolean isEnrollContainChild() {
        return mFlEnrollContainer != null && mFlEnrollContainer.getChildCount() != 0;
    }

    /**
     * Ending the load also stops the swipe spinner, which covers reloads started from
     * onReadyResume and onRefresh.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // The retry tip runs presenter start again rather than only getExamDetail, so the full
        // initial load is repeated.
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }


}
