/*
 * Loads one exam session and its exam detail, merges them, and drives the result screen through
 * the view: the loading state, the data, the response button, and the walkthrough, ranking and
 * share buttons. start() asks for the session, then the detail through flatMap. The session is
 * kept in mUserExam and overwritten with the detail's fields, and the time period is worked out
 * from the merged times. Ranking info and share settings are fetched as separate follow-up
 * requests when enabled. All requests go into one CompositeSubscription that unSubscribe clears,
 * while subclasses supply button texts, the share component string and the answer-display hook.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ModuleSettings;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.ApplicationUtil;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseResultPresenter implements ResultContract.Presenter {

    protected final DataLayer.ExamCenterService mExamCenterService;
    protected final ResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    protected final ResultConfig mResultConfig;
    /**
     * Built once in the constructor; clear() in unSubscribe cancels pending requests but leaves
     * the container usable, so start can subscribe again later.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * Null until the session request emits; set in the flatMap step, then overwritten with
     * exam-detail fields, so button, share and view code all read the merged object.
     */
    protected UserExam mUserExam;  //本次考试相关数据
    /**
     * Computed only after the merge, from the merged begin, end and end-answer times; it picks the
     * branch in setResponseBtn and the result for statuses 64, 80 and 96.
     */
    protected ExamTimeZoneType mExamTimeZoneType; //考试时间段


    public BaseResultPresenter(DataLayer.ExamCenterService mExamCenterService,
                               ResultContract.View mView,
                               BaseSchedulerProvider mSchedulerProvider,
                               ResultConfig mResultConfig) {
        this.mExamCenterService = mExamCenterService;
        this.mView = mView;
        this.mSchedulerProvider = mSchedulerProvider;
        this.mResultConfig = mResultConfig;
        this.mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void start() {
        getExamDetail();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 获取考试信息
     */
    private void getExamDetail() {
        // Turned off on success either directly or by getExamCenterInfo for ranking-enabled exams;
        // the error path shows the error indicator instead.
        mView.setLoadingIndicator(true);

        // The detail is requested only after the session emits, because the flatMap callback must
        // store the session first for the subscriber to merge into.
        Subscription subscription = mExamCenterService.getExamSession(mResultConfig.getExamId(),
                mResultConfig.getSessionId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserExam, Observable<ExamDetail>>() {
                    @Override
                    public Observable<ExamDetail> call(UserExam userExam) {
                        mUserExam = userExam;
                        return mExamCenterService.getExamDetail(mResultConfig.getExamId());
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // A null detail shows the data-error text and stops, so no view data or
                        // buttons are set.
                        if (examDetail == null) {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_data_error));
                            return;
                        }
                        // For ranking-enabled exams the loading indicator stays on until the
                        // reward info request finishes, whether it succeeds or fails.
                        if (examDetail.isRewardRankingAble()) {
                            getExamCenterInfo();
                        } else {
                            mView.setLoadingIndicator(false);
                        }

                        // Order matters: the merge runs first so the time period, share check and
                        // button state all see the detail's times, status and chances.
                        updateUserExamByExamDetail(examDetail);
                        initExamTimeZoneType(mUserExam);
                        UserExamData userExamData = mUserExam.getUserExamData();
                        // The flag passed to the subclass comes from the session's own user data,
                        // not from the detail's answer-after-end value copied in the merge.
                        boolean answerShow = userExamData.isAnswerAfterExamEnd();
                        getExamDetailSuccess(answerShow);
                        if (isShowShare()) {
                            getShareSetting();
                        }
                        mView.setData(mUserExam, mExamTimeZoneType);
                        mView.refreshView(mUserExam);
                        if (isShowWalkthrough(mUserExam)) {
                            mView.showWalkthroughBtn();
                        }

                        // Runs last, after setData and refreshView, so the visibility and text it
                        // sets are the final state of the response button.
                        setResponseBtn(mUserExam);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's message is passed as is, so the view may receive null
                        // when the error carries no message.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取奖励规则信息
     */
    private void getExamCenterInfo() {
        Subscription subscription = mExamCenterService.getExamCenterInfo(mResultConfig.getExamId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ExamCenterInfo>() {
                    @Override
                    public void call(ExamCenterInfo examCenterInfo) {
                        // A null info gives a null template id, the same value the error path
                        // passes.
                        String templateID = examCenterInfo == null ? null : examCenterInfo.getRewardTemplateId();
                        mView.showPblRankingBtn(templateID);
                        mView.setLoadingIndicator(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showPblRankingBtn(null);
                        mView.setLoadingIndicator(false);
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isShowWalkthrough(UserExam mUserExam) {
        // The walkthrough button needs both the custom type and the custom id non-empty;
        // TextUtils.isEmpty counts null and "" as empty.
        return !TextUtils.isEmpty(mUserExam.getCustomType()) && !TextUtils.isEmpty(mUserExam.getCustomId());
    }

    /**
     * Copies detail values onto the session object in place; the current finish time comes from
     * the detail's user data and becomes null when that data is absent.
     */
    private void updateUserExamByExamDetail(ExamDetail examDetail) {
        UserExamData userExamData = examDetail.getUserExamData();

        mUserExam.setName(examDetail.getName());
        mUserExam.setExamChance(examDetail.getExamChance());
        mUserExam.setAnalysisAllowed(examDetail.isAnalysisAllowed());
        mUserExam.setRankingAble(examDetail.isRankingAble());
        mUserExam.setHistoryAble(examDetail.isHistoryAble());
        mUserExam.setUploadAllowed(examDetail.isUploadAllowed());
        mUserExam.setExamShareInfo(examDetail.getExamShareInfo());
        mUserExam.setDuration(examDetail.getDuration());
        mUserExam.setPassingScore(examDetail.getPassingScore());
        mUserExam.setCurrentStatus(examDetail.getStatus());
        mUserExam.setCurrentFinishTime(userExamData == null ? null : userExamData.getFinishTime());
        mUserExam.setCurrentAnswerAfterExamEnd(examDetail.isAnswerAfterExamEnd());
        mUserExam.setBeginTime(examDetail.getBeginTime());
        mUserExam.setEndTime(examDetail.getEndTime());
        mUserExam.setEndAnswerTime(examDetail.getEndAnswerTime());
        mUserExam.setCustomType(examDetail.getCustomType());
        mUserExam.setCustomId(examDetail.getCustomId());
        mUserExam.setType(examDetail.getType());
        mUserExam.setSubType(examDetail.getSubType());

    }

    private void initExamTimeZoneType(UserExam userExam) {
        mExamTimeZoneType = ExamTimeZoneTypeHelper.getExamTimeZoneType(userExam.getBeginTime(), userExam.getEndTime(),
                userExam.getEndAnswerTime());
    }

    /**
     * 设置按钮事件
     */
    private void setResponseBtn(UserExam userExam) {
        // CHALLENGE always shows the button and FINISH always hides it; any other period depends
        // on remaining chances or status.
        if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
            mView.setResponseBtnVisibility(View.VISIBLE);
            setResponseBtnState(userExam);
        }else if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
            mView.setResponseBtnVisibility(View.GONE);
        } else {
            if (isShowResponseBtn(userExam)) {
                mView.setResponseBtnVisibility(View.VISIBLE);
                setResponseBtnState(userExam);
            } else {
                mView.setResponseBtnVisibility(View.GONE);
            }

        }
    }



    private boolean isShowResponseBtn(UserExam userExam) {
        Integer examChance = userExam.getExamChance();
        // Shown when chances are unknown (null), above zero, or when status is 8 even with none
        // left. Example: chance 0 with status 32 hides the button, while chance 0 with status 8
        // shows it.
        return (examChance == null || examChance > 0
                || userExam.getCurrentStatus() == 8);
    }


    /**
     * 设置不同状态的答卷按钮
     */
    protected void setResponseBtnState(UserExam userExam) {
        // Each branch sets the button text and whether it is clickable; an unknown status falls
        // through to the status-error text.
        switch (userExam.getCurrentStatus()) {
            case 0:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_disabled), false);
                break;
            case 8: //继续答卷
                // A positive finish time earlier than server time means that session's time is
                // over, so the button is disabled; a value of zero or less skips this check.
                // Example: finish 1000 and server time 2000 give the disabled text.
                long currentFinishTime = DateUtil.formatLong(userExam.getCurrentFinishTime());
                if (currentFinishTime > 0 && currentFinishTime < ServerTimeUtils.getServerTimeMillis()) {
                    if (userExam.isCurrentAnswerAfterExamEnd()) {
                        mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_current_challenge_finished), false);
                    } else {
                        mView.setResponseBtnContent(currentJoinFinishContent(), false);
                    }
                    // Leaves the switch so the enabled continue texts below are not applied.
                    break;
                }
                if (userExam.isCurrentAnswerAfterExamEnd()) {
                    mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_challenge_continue), true);
                } else {
                    mView.setResponseBtnContent(JoinContinueContent(), true);
                }
                break;

            case 16:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_wait_mark), false);
                break;
            case 32: //再次答卷
            case 112: //再次答卷
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_start_again), true);
                break;
            case 64:
            case 80:
            case 96:
                // These statuses offer a restart only in the CHALLENGE period; otherwise the
                // button is hidden, overriding the visibility set in setResponseBtn.
                if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
                    mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_start_again), true);
                } else {
                    mView.setResponseBtnVisibility(View.GONE);
                }
                break;
            case 101: //考试失效
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_time_out), false);
                break;
            default:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_statue_error), false);
                break;
        }
    }

    /**
     * Builds the component string the share target opens for this exam id.
     */
    protected abstract String generateSharePrepareCmp(String examId);

    protected abstract String JoinContinueContent();

    protected abstract String currentJoinFinishContent();

    /**
     * 是否分享考试
     */
    protected boolean isShowShare() {
        // Share is considered for every status except 0; the share button still also needs the
        // module settings check.
        return mUserExam.getCurrentStatus() != 0;
    }



    /**
     * 获取分享配置信息
     */
    private void getShareSetting() {
        // Falls back to 0 when the configured project id cannot be parsed as an integer, and the
        // settings request is still sent with 0.
        int projectId = 0;
        try {
            projectId = Integer.valueOf(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Subscription subscription = mExamCenterService.getModuleSettings(projectId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        // The share button appears only when settings exist, a share platform is
                        // available and the "share" type is open; otherwise nothing changes, and
                        // errors are only logged.
                        if (moduleSettings != null && ShareManager.instance().isAnySharePlatform()
                                && moduleSettings.isTypeStatusOpen("share")) {
                            mView.showShareBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void handleShareBtnClick(Context context) {
        // Title and image stay empty; the content is formatted with the merged exam name, so this
        // expects start to have completed.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(context.getString(R.string.hyeec_exam_share_info, mUserExam.getName()));
        shareInfo.setImgUrl("");
        shareInfo.setComponent_url(generateSharePrepareCmp(mResultConfig.getExamId()));
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));
        // The web link is set only when the detail supplied share info.
        if (mUserExam.getExamShareInfo() != null) {
            shareInfo.setShareWeblink(mUserExam.getExamShareInfo().getWebUrl());
        }
        ShareManager.instance().share(context, shareInfo);
    }


    /**
     * 请求考试信息成功回调
     *
     * @param answerShow
     */
    protected abstract void getExamDetailSuccess(boolean answerShow);

}
