/*
 * Abstract base for an exam's prepare screen that binds widgets supplied by subclasses to a
 * presenter that loads exam details. afterCreate reads the exam id from the restored config,
 * collects the views, wires the click and refresh listeners, then starts the presenter. The
 * presenter drives the UI back through the View callbacks such as refreshView,
 * setResponseBtnContent and setLoadingIndicator. The mIsRefreshByResume flag is set by
 * startResponse, the refresh event or the presenter, and is consumed in onReadyResume to reload
 * the exam details. The ranking entry target is loaded asynchronously from rank configs and kept
 * in rankCmp until a click uses it.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.velsavan.android.rt.RichTextView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Subclasses supply the layout's widgets through the abstract getters and the presenter through
 * getPresenter; this class owns the listeners and the view state.
 */
public abstract class BasePrepareFragment extends BaseFragment implements BasePrepareContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Restored under the key "PREPARE_CONFIG"; initData dereferences it, so it must be present
     * before afterCreate runs.
     */
    @Restore("PREPARE_CONFIG")
    protected PrepareConfig             mPrepareConfig;
    protected String                    mExamId;
    protected String                    mRewardTemplateId;
    /**
     * Set true in onPause and never reset here, so after the first pause onReadyResume only checks
     * whether the swipe spinner is still running.
     */
    protected boolean                   mIsOnPause;
    /**
     * When true, the next onReadyResume reloads the exam details and clears the flag.
     */
    protected boolean                   mIsRefreshByResume;
    protected ExamDetail                mExamDetail;
    protected BasePreparePresenter      mPresenter;
    protected MeasureModuleType         mMeasureModuleType;
    protected ExamTimeZoneType          mExamTimeZoneType;

    protected ExamSimpleHeader          mSimpleHeader;

    protected SwipeRefreshLayoutPlus    mSrlPrepare;

    protected TextView                  mTvResponseRanking;

    protected TextView                  mTvPblRanking;

    protected TextView                  mTvQuestionCount;

    protected TextView                  mTvResponseDuration;

    protected RichTextView              mRtvDescription;

    protected TextView                  mTvResponseHistory;

    protected TextView                  mTvResponse;

    protected LoadingAndTipView         mLoadingAndTipView;

    protected FrameLayout               mFlEnrollContainer;

    /**
     * An empty value means no ranking page is known yet, and onClick then ignores the ranking
     * button.
     */
    private String                      rankCmp = "";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Order matters: initView needs mExamId, initClickEvent needs the views from initView, and
        // the presenter is started last so its callbacks find the views bound.
        initData();
        initView();
        initClickEvent();
        mPresenter = getPresenter();
        if (mPresenter == null) {
            Ln.d("mPresenter is null");
        } else {
            mPresenter.start();
        }
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Because && binds tighter than ||, a reload happens either when the flag is set, or when
        // the fragment was paused earlier and the swipe spinner is still refreshing.
        if (mIsRefreshByResume || mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing()) {
            mIsRefreshByResume = false;
            // Shows the spinner first so the reload is visible; setLoadingIndicator(false) stops
            // it later.
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Drops the presenter's subscriptions while stopped; a reload on return depends on the
            // conditions in onReadyResume.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    protected abstract BasePreparePresenter getPresenter();

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void showPblRankingBtn(String rewardTemplateId) {
        if (mTvPblRanking != null) {
            this.mRewardTemplateId = rewardTemplateId;
            mTvPblRanking.setVisibility(View.VISIBLE);
            mTvPblRanking.setOnClickListener(this);

        }
    }
    private void initData() {
        mExamId = mPrepareConfig.getExamId();
    }

    protected void initView() {
        mSimpleHeader = getSimpleHeader();
        mLoadingAndTipView = getLoadingAndTipView();
        mSrlPrepare = getSwipeRefreshLayout();
        mTvResponseRanking = getResponseRanking();
        mTvPblRanking = getPblRanking();
        mTvResponseHistory = getResponseHistory();
        mTvResponse = getResponse();
        mFlEnrollContainer = getEnrollContainer();
        mTvQuestionCount = getQuestionCount();
        mTvResponseDuration = getResponseDuration();
        mRtvDescription = getDescription();
        // The PBL ranking button stays hidden until the presenter calls showPblRankingBtn.
        if (mTvPblRanking != null) {
            mTvPblRanking.setVisibility(View.GONE);
        }
        // The swipe layout, header, response, ranking and history views are dereferenced without
        // null checks, so subclasses must return them; only the PBL ranking, enroll and duration
        // views may be null.
        mSrlPrepare.setColorSchemeResources(R.color.hyeec_color14, R.color.hyeec_color17);
        mSrlPrepare.setScrollview(getScrollViewContainer());
        // Swipe gestures are off from the start; the spinner can still be shown through
        // setRefreshing.
        mSrlPrepare.setEnabled(false);
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        // The PBL ranking button gets its listener only in showPblRankingBtn.
        mTvResponse.setOnClickListener(this);
        mTvResponseRanking.setOnClickListener(this);
        mTvResponseHistory.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.getExamDetail();
    }

    @Override
    public void onClick(View v) {
        // The fast-click check is keyed by view id, so each button is debounced on its own.
        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
            int vId = v.getId();
            if (vId == mTvResponse.getId()) {
                mPresenter.clickResponseBtn();
            } else if (vId == mTvResponseRanking.getId()) {
                // rankCmp stays empty until the rank config load in refreshView finds a target.
                if (!TextUtils.isEmpty(rankCmp)) {
                    AppFactory.instance().goPage(getContext(), rankCmp);
                }
            } else if (mTvPblRanking != null && vId == mTvPblRanking.getId()) {
                ExamCenterGoPageHelper.goPageToPblSingleRanking(getContext(), ElearningConfigs.getProjectId(),
                        mRewardTemplateId);
            } else if (vId == mTvResponseHistory.getId()) {
                // Offline exams show a message instead of opening the history page.
                if (mExamDetail.isOfflineExam()) {
                    showMessage(R.string.hyeec_offine_exam_nonsupport_view_socre);
                } else {
                    ExamCenterGoPageHelper.goPageToHistory(getContext(), mExamId, mPrepareConfig.getCustomData(),
                            getMeasureResponseTypeStr(), getResultCmp(), mPrepareConfig.getNoteBizCmp(), mPrepareConfig
                                    .getNoteBizParam(), mPrepareConfig.getNoteBizOtherData(),
                            mPrepareConfig.getSource());
                }
            }
        }
    }

    @Override
    public void startResponse(String measureId) {
        // Flag ensures that returning from the response page reloads the details; disabling the
        // button blocks a second launch until the presenter enables it again.
        mIsRefreshByResume = true;
        mTvResponse.setEnabled(false);
        // Uses mExamDetail and mMeasureModuleType, which are set only in refreshView, so this must
        // follow a refreshView call.
        ExamCenterGoPageHelper.goPageToResponse(getContext(), measureId, mPrepareConfig.getCustomData(), mExamDetail
                .getPaperLocation(), mMeasureModuleType.getValue(), getMeasureResponseTypeStr(), getResultCmp(),
                mPrepareConfig.getNoteBizCmp(), mPrepareConfig.getNoteBizParam(), mPrepareConfig.getNoteBizOtherData
                        (), mPrepareConfig.getSource());
    }

    private String getMeasureResponseTypeStr() {
        MeasureResponseType measureResponseType = mPrepareConfig.getMeasureResponseType();
        // A missing response type falls back to NORMAL_RESPONSE.
        return measureResponseType == null ? MeasureResponseType.NORMAL_RESPONSE.getValue() : measureResponseType
                .getValue();
    }

    private String getResultCmp() {
        // Fixed result-page target passed to both the history and the response pages.
        return "cmp://com.nd.elearning.exam-center/measure_result";
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        mExamDetail = examDetail;
        // The module type is derived from the exam's type and subType together and is later sent
        // to the response page.
        mMeasureModuleType = MeasureModuleType.transferModuleType(examDetail.getType(), examDetail.getSubType());
        mSimpleHeader.setCenterText(examDetail.getName());
        mTvQuestionCount.setText(AppContextUtil.getString(R.string.hyeec_question_count, examDetail.getQuestionCount
                ()));
        final int duration = examDetail.getDuration();
        if (mTvResponseDuration != null) {
            // A duration of 0 is shown as unlimited; otherwise it is divided by 60 with
            // truncation, e.g. 5400 gives 90 and 89 gives 1.
            if (duration == 0) {
                mTvResponseDuration.setText(R.string.hyeec_infinite_time);
            } else {
                mTvResponseDuration.setText(AppContextUtil.getString(R.string.hyeec_duration, duration / 60));
            }
        }
        String description = examDetail.getDescription();
        // An empty description leaves whatever the rich text view already shows.
        if (!TextUtils.isEmpty(description)) {
            mRtvDescription.setHtmlFromString(description);
        }
        if (examDetail.isRankingAble()) {
            // defer delays the synchronous getSyncRankConfigs call until subscription, so it runs
            // on the IO scheduler while the result is handled on the main thread.
            Observable.defer(new Func0<Observable<RankConfigs>>() {
                @Override
                public Observable<RankConfigs> call() {
                    RankConfigs rankConfigs = ElearningConfigs.getSyncRankConfigs();
                    return Observable.just(rankConfigs);
                }
            })
                    .subscribeOn(SchedulerFactory.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RankConfigs>() {
                        @Override
                        public void call(RankConfigs rankConfigs) {
                            // Hidden first and shown only when a PBL ranking template is found, so
                            // a null config or empty template leaves it hidden.
                            mTvResponseRanking.setVisibility(View.GONE);
                            if (rankConfigs != null) {
                                List<RankConfigItem> items = rankConfigs.getItems();
                                if (items != null) {
                                    String pblBaseCmp = CmpUtils.getPblCmp(items);
                                    if (!TextUtils.isEmpty(pblBaseCmp)) {
                                        // Fills in the template placeholders, e.g.
                                        // "...?p={project_id}&e={exam_id}" with project 7 and exam
                                        // "abc" becomes "...?p=7&e=abc".
                                        rankCmp = pblBaseCmp.replace("{project_id}", String.valueOf(ElearningConfigs
                                                .getProjectId()));
                                        rankCmp = rankCmp.replace("{exam_id}", mExamId);
                                        mTvResponseRanking.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any failure while loading the configs just hides the ranking button.
                            mTvResponseRanking.setVisibility(View.GONE);
                        }
                    });
        } else {
            mTvResponseRanking.setVisibility(View.GONE);
        }
        mTvResponseHistory.setVisibility(!examDetail.isHistoryAble() ? View.GONE : View.VISIBLE);
    }

    /**
     * Handler for the refresh event; it only sets the flag, and the reload happens at the next
     * onReadyResume.
     */
    @ReceiveEvents(name = {"ele.ec.REFRESH_PREPARE_FRAGMENT"})
    private void refreshStatus() {
        Ln.d("refreshStatus");
        // The sticky event is cleared so it is not delivered again to later receivers.
        EventBus.clearStickyEvents("ele.ec.REFRESH_PREPARE_FRAGMENT");
        mIsRefreshByResume = true;
    }

    @Override
    public void setResponseBtnContent(int contentId, boolean enable) {
        setResponseBtnContent(AppContextUtil.getString(contentId), enable);
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        // Showing response text always hides the enroll container, since the two are mutually
        // exclusive; the listener is re-attached each time.
        setEnrollVisibility(false);
        mTvResponse.setText(content);
        mTvResponse.setEnabled(enable);
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void setExamTimeZoneType(ExamTimeZoneType examTimeZoneType) {
        mExamTimeZoneType = examTimeZoneType;
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mTvResponse.setEnabled(enable);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        this.mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    @Override
    public void setEnrollVisibility(boolean enrollVisibility) {
        // Without an enroll container, nothing changes, including the response button's
        // visibility.
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(enrollVisibility ? View.VISIBLE : View.GONE);
            mTvResponse.setVisibility(enrollVisibility ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isEnrollContainChild() {
        // True only when the container exists and has at least one child.
        return !(mFlEnrollContainer == null || mFlEnrollContainer.getChildCount() == 0);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Hiding the loading view also stops the swipe spinner, so callers need no separate
            // setRefreshing(false).
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mLoadingAndTipView.showTipView(R.drawable.hyeec_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the presenter's start flow rather than only reloading the
                // details.
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    /**
     * Abstract view getters used once in initView; the PBL ranking getter may return null.
     */
    public abstract TextView getResponseRanking();
    public abstract TextView getPblRanking();
    public abstract ExamSimpleHeader getSimpleHeader();

    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();

    public abstract LoadingAndTipView getLoadingAndTipView();

    public abstract TextView getResponseHistory();

    public abstract TextView getResponse();

    public abstract FrameLayout getEnrollContainer();

    public abstract TextView getQuestionCount();

    public abstract TextView getResponseDuration();

    public abstract RichTextView getDescription();

    public abstract ScrollView getScrollViewContainer();

}
