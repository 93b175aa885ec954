/*
 * Base for exam result screens: it binds a presenter to a shared header, a loading/tip view and
 * action buttons, and routes button taps to other pages. afterCreate calls initView, which fetches
 * views through the abstract getters, and then starts the presenter. The presenter drives the
 * screen through ResultContract.View with setData, refreshView and the button methods. The click
 * handlers read state those calls leave behind: mUserExam, mExamTimeZoneType, mMeasureModuleType
 * and the asynchronously filled rankCmp. The presenter is unsubscribed on stop and restarted on
 * resume if loading never finished. The ranking, PBL, history and walkthrough getters may return
 * null and every use is guarded; the header, loading, response and analyse views are used without
 * checks, so their getters must return views.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 所有结果页面的抽象基类
 */
public abstract class BaseResultFragment extends BaseFragment implements ResultContract.View, View.OnClickListener {

    /**
     * Result config that supplies the exam id, session id, source, custom data and note parameters
     * passed to every page jump.
     */
    @Restore("RESULT_CONFIG")
    protected ResultConfig mResultConfig;
    protected ExamSimpleHeader mShHeader;
    protected TextView mTvResponseRanking;
    protected TextView mTvPblRanking;
    protected TextView mTvResponseHistory;
    protected TextView mTvResponse;
    protected TextView mTvAnalyse;
    protected TextView mTvWalkthrough;

    protected LoadingAndTipView mViewLoadingAndTip;

    protected ExamTimeZoneType mExamTimeZoneType;
    protected MeasureModuleType mMeasureModuleType;
    protected UserExam mUserExam;
    protected BaseResultPresenter mPresenter;

    /**
     * Set in onPause and cleared in onReadyResume, so onReadyResume can tell a return from pause
     * apart from the first resume.
     */
    private boolean mIsOnPause;
    /**
     * Stored by showPblRankingBtn and passed on when the PBL ranking button is tapped.
     */
    private String mRewardTemplateId;
    /**
     * Stays empty until the rank config lookup in refreshView finds a PBL cmp. While it is empty,
     * the cross-domain ranking tap does nothing.
     */
    private String rankCmp = "";
    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must exist before start, because presenter callbacks write to them.
        initView();
        mPresenter = getResultPresenter();
        mPresenter.start();
    }

    protected abstract BaseResultPresenter getResultPresenter();

    @Override protected void onReadyResume() {
        super.onReadyResume();

        // 暂停后恢复且加载视图仍可见时重新加载数据
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            // Restarts loading only when resuming after a pause while the loading/tip view is
            // still visible, meaning data never arrived before onStop unsubscribed.
            mPresenter.start();
        }
        mIsOnPause = false;
    }

    @Override public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Cancels the presenter's work. This is why onReadyResume may have to call start
            // again.
            mPresenter.unSubscribe();
        }
    }

    @Override public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            // Tapping the loading/tip view restarts the presenter. The listener stays set after
            // showErrorIndicator replaces the loading view with a tip, which gives a retry.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mPresenter.start();
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.hyeec_ic_empty, msg);
    }

    /**
     * Only stores the data. The click handlers and isFinishedNow read these fields later.
     */
    @Override public void setData(UserExam userExam, ExamTimeZoneType examTimeZoneType) {
        mUserExam = userExam;
        mExamTimeZoneType = examTimeZoneType;
    }

    @Override public void refreshView(final UserExam userExam) {
        // Click handlers read the module value from this field, so it is set only once refreshView
        // has run.
        mMeasureModuleType = MeasureModuleType.transferModuleType(userExam.getType(), userExam.getSubType());
        mShHeader.setCenterText(userExam.getName());

        if (mTvResponseRanking != null) {
            // 显示排行榜按钮
            if (userExam.isRankingAble()) {
                // Rank configs are read on the IO scheduler and handled on the main thread. The
                // button is hidden first and shown only if a PBL cmp is found. For example,
                // "...{project_id}...{exam_id}" with project 7 and exam "e1" becomes "...7...e1".
                Observable.defer(new Func0<Observable<RankConfigs>>() {
                    @Override public Observable<RankConfigs> call() {
                        RankConfigs syncRankConfigs = ElearningConfigs.getSyncRankConfigs();
                        return Observable.just(syncRankConfigs);
                    }
                }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankConfigs>() {
                    @Override public void call(RankConfigs rankConfigs) {
                        mTvResponseRanking.setVisibility(View.GONE);
                        if (rankConfigs != null) {
                            List<RankConfigItem> items = rankConfigs.getItems();
                            if (items != null) {
                                String pblBaseCmp = CmpUtils.getPblCmp(items);
                                if (!TextUtils.isEmpty(pblBaseCmp)) {
                                    // 替换变量
                                    rankCmp = pblBaseCmp.replace("{project_id}", String.valueOf(ElearningConfigs.getProjectId()));
                                    rankCmp = rankCmp.replace("{exam_id}", userExam.getExamId());
                                    mTvResponseRanking.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Any failure loading rank configs leaves the ranking button hidden.
                        mTvResponseRanking.setVisibility(View.GONE);
                    }
                });
            } else {
                mTvResponseRanking.setVisibility(View.GONE);
            }
        }

        // 显示历史按钮
        if (mTvResponseHistory != null) {
            mTvResponseHistory.setVisibility(userExam.isHistoryAble() ? View.VISIBLE : View.GONE);
        }

        // 显示解析按钮
        mTvAnalyse.setVisibility(userExam.isAnalysisAllowed() ? View.VISIBLE : View.GONE);
    }

    @Override public void showPblRankingBtn(String rewardId) {
        if (mTvPblRanking != null) {
            // The id is kept only when the button exists, so a screen without it never stores one.
            mRewardTemplateId = rewardId;
            mTvPblRanking.setVisibility(View.VISIBLE);
            mTvPblRanking.setOnClickListener(this);
        }
    }

    @Override public void showWalkthroughBtn() {
        if (mTvWalkthrough != null) {
            mTvWalkthrough.setVisibility(View.VISIBLE);
            mTvWalkthrough.setOnClickListener(this);
        }
    }

    @Override public void setResponseBtnContent(String content, boolean enabled) {
        mTvResponse.setText(content);
        mTvResponse.setEnabled(enabled);
        // The listener is set again here, so the button stays clickable however often the
        // presenter changes its text.
        mTvResponse.setOnClickListener(this);
    }

    @Override public void setResponseBtnVisibility(int visibility) {
        mTvResponse.setVisibility(visibility);
    }

    @Override public void showShareBtn() {
        // Taps on the share icon are delegated to the presenter with the current context.
        mShHeader.bindRightView(R.drawable.hyeec_ic_header_share_selector, null, new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPresenter.handleShareBtnClick(getContext());
            }
        });
    }

    protected void initView() {
        mShHeader = getSimpleHeader();
        mViewLoadingAndTip = getViewLoadingAndTip();
        mTvResponseRanking = getResponseRanking();
        mTvPblRanking = getPblRanking();
        mTvResponseHistory = getResponseHistory();
        mTvResponse = getResponse();
        mTvAnalyse = getAnalyse();
        mTvWalkthrough = getWalkthrough();

        // PBL ranking and walkthrough stay hidden until the presenter calls showPblRankingBtn or
        // showWalkthroughBtn.
        if (mTvPblRanking != null) {
            mTvPblRanking.setVisibility(View.GONE);
        }
        if (mTvWalkthrough != null) {
            mTvWalkthrough.setVisibility(View.GONE);
        }
        // Subclasses may rebind this left view after super.initView, as the general result
        // fragment does with a close icon.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_header_back_selector, null, this);
        if (mTvResponseRanking != null) {
            mTvResponseRanking.setOnClickListener(this);
        }
        if (mTvResponseHistory != null) {
            mTvResponseHistory.setOnClickListener(this);
        }
        mTvResponse.setOnClickListener(this);
        mTvAnalyse.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int viewId = v.getId();

        // Repeated fast taps on the same view id are dropped before any navigation.
        if (FastClickUtil.isFastDoubleClick(viewId)) {
            return;
        }

        // The header button is matched by its fixed resource id; the other buttons are matched by
        // the ids of the views the getters returned, with optional buttons null-checked first.
        if (viewId == R.id.tv_header_left) {
            getActivity().finish();

        } else if (viewId == mTvResponse.getId()) {
            clickResponseBtn(mUserExam);

        } else if (viewId == mTvAnalyse.getId()) {
            clickAnalyseBtn();

        } else if (mTvResponseRanking != null && viewId == mTvResponseRanking.getId()) {
            clickResponseRankingBtn();

        } else if ( mTvPblRanking != null && viewId == mTvPblRanking.getId()) {
            clickPblRankingBtn();

        } else if (mTvResponseHistory != null && viewId == mTvResponseHistory.getId()) {
            clickResponseHistoryBtn();
        } else if (mTvWalkthrough != null && viewId == mTvWalkthrough.getId()) {
            clickWalkthroughBtn();
        }
    }

    /**
     * 点击按钮去考试或正在进行中
     */
    private void clickResponseBtn(UserExam userExam) {
        // 当前时间已不能应答
        if (isFinishedNow(userExam)) {
            // When answering is no longer allowed, the button turns into a disabled "finished"
            // label instead of opening the response page.
            setResponseBtnContent(getString(R.string.hyeec_finished), false);
            return;
        }

        // Assumes exam data is present, because its paper location is read without a check.
        UserExamData userExamData = userExam.getUserExamData();
        // 跳转考试界面
        ExamCenterGoPageHelper.goPageToResponse(getContext(), mResultConfig.getExamId(),
                mResultConfig.getCustomData(), userExamData.getPaperLocation(),
                mMeasureModuleType.getValue(), getMeasureResponseTypeStr(),
                getResultCmp(), mResultConfig.getNoteBizCmp(),
                mResultConfig.getNoteBizParam(), mResultConfig.getNoteBizOtherData(),
                mResultConfig.getSource());

        // Coming from history, a sticky refresh event is posted before this page finishes.
        if (mResultConfig.isFromHistory()) {
            EventBus.postEventSticky("ele.ec.REFRESH_PREPARE_FRAGMENT");
        }

        // This result page is closed after the jump.
        getActivity().finish();
    }

    private void clickAnalyseBtn() {
        // 跳转解析页面
        UserExamData userExamData = mUserExam.getUserExamData();
        ExamCenterGoPageHelper.goPageToAnalyse(getContext(), mResultConfig.getExamId(),
                mResultConfig.getSessionId(), userExamData.getPaperLocation(),
                mMeasureModuleType.getValue(), mResultConfig.getSource());
    }

    private void clickResponseRankingBtn() {
        UserExamData userExamData = mUserExam.getUserExamData();

        // If answering after the exam end is allowed, the in-domain challenge ranking opens.
        // Otherwise the cross-domain cmp resolved in refreshView is used, if there is one.
        if (userExamData.isAnswerAfterExamEnd()) {
            // 本域排行
            ExamCenterGoPageHelper.goPageToChallengeRanking(getContext(), mResultConfig.getExamId(),
                    mResultConfig.getSessionId(), mMeasureModuleType.getValue());
        } else if (!TextUtils.isEmpty(rankCmp)){
            //跨域排行
            AppFactory.instance().goPage(getContext(), rankCmp);
        }
    }

    private void clickPblRankingBtn() {
        // 跳转个人榜奖励界面
        ExamCenterGoPageHelper.goPageToPblSingleRanking(getContext(), ElearningConfigs.getProjectId(), mRewardTemplateId);
    }

    private void clickResponseHistoryBtn() {
        // 判断这次应答是否是历史记录查过来的，是，就关闭当前页面，否，就跳转到历史记录页面
        if (mResultConfig.isFromHistory()) {
            // Finishing returns to the history page that opened this one, rather than opening a
            // second history page.
            getActivity().finish();
        } else {
            ExamCenterGoPageHelper.goPageToHistory(getContext(),
                    mResultConfig.getExamId(), mResultConfig.getCustomData(),
                    getMeasureResponseTypeStr(), getResultCmp(),
                    mResultConfig.getNoteBizCmp(), mResultConfig.getNoteBizParam(),
                    mResultConfig.getNoteBizOtherData(), mResultConfig.getSource());
        }
    }

    /**
     * 点击巩固闯关按钮
     */
    private void clickWalkthroughBtn() {
        String courseType = mUserExam.getCustomType();
        String courseId = mUserExam.getCustomId();
        // Nothing happens unless both the custom type and the custom id are non-empty.
        if (TextUtils.isEmpty(courseType) || TextUtils.isEmpty(courseId) ) {
            return;
        }
        // Only "business_course" opens the course page. Any other type opens the training
        // certification page with the same id.
        if ("business_course".equals(courseType)) {
            // 跳转课程页面
            ExamCenterGoPageHelper.goPageToCourse(getContext(), courseId);
        } else {
            // 跳转培训认证页面
            ExamCenterGoPageHelper.goPageToTrainCert(getContext(), courseId);
        }
    }

    private String getMeasureResponseTypeStr() {
        MeasureResponseType type = mResultConfig.getMeasureResponseType();
        // A config without a response type falls back to NORMAL_RESPONSE.
        return type == null ? MeasureResponseType.NORMAL_RESPONSE.getValue() : type.getValue();
    }

    private String getResultCmp() {
        // A fixed cmp passed as the result cmp to the response and history pages.
        return "cmp://com.nd.elearning.exam-center/measure_result";
    }

    /**
     * 判断当前时间是否为非考试时间,即当前时间不允许考试或非应答时间
     *
     * @return true 当前时间为非考试时间，考试已结束或未开始，false 时间不为非考试时间
     */
    private boolean isFinishedNow(UserExam userExam) {
        // CHALLENGE checks the end time and the end answer time, and JOIN checks the end time. Any
        // other zone type, null included, returns false, so the response page opens.
        return (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE
                && !ExamTimeZoneTypeHelper.canChallengeNow(userExam.getEndTime(), userExam.getEndAnswerTime()))
                || (mExamTimeZoneType == ExamTimeZoneType.JOIN
                && !ExamTimeZoneTypeHelper.canJoinNow(userExam.getEndTime()));
    }

    /**
     * Getters called once from initView. Only the ranking, PBL, history and walkthrough getters
     * may return null.
     */
    public abstract ExamSimpleHeader getSimpleHeader();

    public abstract LoadingAndTipView getViewLoadingAndTip();

    public abstract TextView getResponseRanking();

    public abstract TextView getPblRanking();

    public abstract TextView getResponseHistory();

    public abstract TextView getResponse();

    public abstract TextView getAnalyse();

    public abstract TextView getWalkthrough();
}
