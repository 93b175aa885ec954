/*
 * Drives an exam preparation screen: on start it asks the service whether access is controlled,
 * makes sure a server clock is available, then loads the exam detail and sets the response
 * button's text and enabled state and whether an enrollment container is shown. Each network call
 * runs on the io scheduler, delivers on the ui scheduler and is added to one CompositeSubscription
 * that unSubscribe clears. Results are dropped when the view reports its fragment is not added. A
 * time zone type, derived from the exam's begin, end and end-answer times, picks the finished,
 * challenge or enrollment branch. clickResponseBtn reads the stored detail and flags, so it relies
 * on a detail having loaded first.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ActionRules;
import com.nd.hy.android.e.exam.center.data.model.EnrollInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses supply only the enrollment model type and the button state for the appoint phase; all
 * loading and branching lives here.
 */
public abstract class BasePreparePresenter implements BasePrepareContract.Presenter {

    protected final DataLayer.ExamCenterService mExamCenterService;
    protected final BasePrepareContract.View mView;
    protected final String mExamId;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Collects every request started here so unSubscribe can cancel pending ones; clear leaves the
     * composite reusable, so start can run again afterwards.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * Reset to false on each enrollment check and set true only for user enroll types 1, 4 and 8.
     */
    protected boolean mIsEnrollSuccess;
    /**
     * True once showEnrollBtn has run; clickResponseBtn then opens the enrollment page instead of
     * starting the exam.
     */
    protected boolean mIsShowEnrollBtn;
    /**
     * Null until the first detail arrives; setResponseStatue switches on it, and a switch on a
     * null enum throws NullPointerException.
     */
    protected ExamTimeZoneType mExamTimeZoneType;
    /**
     * Last loaded detail; clickResponseBtn and the challenge status 8 branch dereference it
     * without a null check.
     */
    protected ExamDetail mExamDetail;

    public BasePreparePresenter(DataLayer.ExamCenterService examCenterService,
            BasePrepareContract.View view,
            BaseSchedulerProvider schedulerProvider, final String examId) {
        mExamCenterService = examCenterService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // The indicator is switched off only on the success paths of the detail and exam center
        // requests; failures show the error indicator instead.
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void onResume() {

    }

    private void getActionRules() {
        // The "exam_access" rules decide whether the user may enter; a rules object whose result
        // is false blocks access and carries an action, while null rules or a true result go on to
        // the clock sync and detail load.
        Subscription subscription = mExamCenterService.actionRules(mExamId, "exam_access")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                    @Override
                    public void call(ActionRules actionRules) {
                        if (isActionControl(actionRules)) {
                            handleActionControl(actionRules);
                        } else {
                            syncTimerAndGetExamDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isActionControl(ActionRules actionRules) {
        // Example: null rules give false here, so loading continues as if access were allowed.
        return actionRules != null && !actionRules.isResult();
    }

    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_get_data_error));
            return;
        }
        // A redirect needs a non-empty cmp link; it opens that page and then finishes this
        // activity, while a prompt only shows the message and finishes. Any other code, or a
        // missing action, shows the generic data error.
        if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if ((params == null || params.getCmpLink() == null || params.getCmpLink().isEmpty())) {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_get_data_error));
                return;
            }
            mView.showToast(action.getMessage());
            AppFactory.instance().goPage(mView.getContext(), params.getCmpLink());
            mView.getActivity().finish();
        } else if ("prompt".equals(action.getCode())) {
            mView.showToast(action.getMessage());
            mView.getActivity().finish();
        } else {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_get_data_error));
        }
    }

    private void syncTimerAndGetExamDetail() {
        // ServerTimeUtils is initialised only while it reports not initialised, with a query that
        // asks the service for the server date.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mExamCenterService.getServerDate();
                }
            });
        }
        // Button decisions compare against server time, so the detail is loaded only after a time
        // query succeeds; a returned date of zero or less counts as a sync failure.
        if (!ServerTimeUtils.isTimerReady()) {
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long date) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    if (date > 0) {
                        getExamDetail();
                    } else {
                        mView.showErrorIndicator(
                                AppContextUtil.getString(R.string.hyeec_sync_time_fail));
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(throwable.getMessage());
                    throwable.printStackTrace();
                }
            }).execute();
        } else {
            getExamDetail();
        }
    }

    @Override
    public void getExamDetail() {
        // Zero delay: the detail is delivered as soon as the request completes.
        getExamDetail(0);
    }

    /**
     * delaySec postpones delivery of the loaded detail by that many seconds;
     * refreshExamDetailByErrorStatus passes 1.
     */
    private void getExamDetail(int delaySec) {
        Subscription subscription = mExamCenterService.getExamDetail(mExamId)
                .delay(delaySec, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        // A null detail only logs, so the loading indicator stays on and the
                        // stored detail keeps its earlier value.
                        if (examDetail == null) {
                            Ln.e("examDetail is null!");
                            return;
                        }
                        // With ranking enabled, the loading indicator stays on until the exam
                        // center info request finishes, whether it succeeds or fails.
                        if (examDetail.isRewardRankingAble()) {
                            getExamCenterInfo();
                        } else {
                            mView.setLoadingIndicator(false);
                        }
                        // Stored before the branches below because the challenge status 8 case
                        // reads mExamDetail rather than its parameter.
                        mExamDetail = examDetail;
                        initExamTimeZoneType(examDetail);
                        mView.refreshView(examDetail);
                        // FINISH hides enrollment whatever the user's enrollment state; CHALLENGE
                        // skips the enrollment check; every other type goes through
                        // checkEnrollStatue.
                        if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
                            mView.setEnrollVisibility(false);
                            mView.setResponseBtnContent(R.string.hyeec_finished, false);
                        } else if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
                            setResponseStatue(examDetail);
                        } else {
                            checkEnrollStatue(examDetail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void refreshExamDetailByErrorStatus() {
        mView.setRefreshing(true);
        // Called for join status 1. Each further status 1 result schedules another fetch one
        // second later, so polling continues until the status changes, the fragment is no longer
        // added, or unSubscribe runs.
        getExamDetail(1);
    }

    private void getExamCenterInfo() {
        Subscription subscription = mExamCenterService.getExamCenterInfo(mExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ExamCenterInfo>() {
                    @Override
                    public void call(ExamCenterInfo examCenterInfo) {
                        // A null info and a failed request both pass null to showPblRankingBtn, so
                        // the view receives null whenever no template id is available.
                        String rewardTemplateId = examCenterInfo == null ? null : examCenterInfo
                                .getRewardTemplateId();
                        mView.showPblRankingBtn(rewardTemplateId);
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

    private void checkEnrollStatue(ExamDetail examDetail) {
        // Both flags are reset so a reload never keeps values from an earlier detail.
        mIsShowEnrollBtn = false;
        mIsEnrollSuccess = false;
        //根据报名信息判断列表内容信息展示
        int enrollType = examDetail.getEnrollType();
        Boolean isEnrolled = examDetail.getAccessed();
        // The container appears only for enroll types 1, 2 and 5 with accessed explicitly false; a
        // null accessed value never shows it.
        if (isShowEnrollContainer(enrollType, isEnrolled)) {
            //尚未报名用户 展示报名容器
            mView.setEnrollVisibility(true);
            //触发报名容器组装业务
            int type = getEnrollModelType();
            // When the container already holds content, the refresh event is sent instead of the
            // add event.
            if (mView.isEnrollContainChild()) {
                refreshWholeEnroll(type);
            } else {
                triggerWholeEnroll(type);
            }
        } else {
            //已经报名或者无需报名用户 隐藏报名容器
            mView.setEnrollVisibility(false);
            // Type 0 goes straight to the time-zone button; type 4 needs enroll info; other types
            // branch on the user's enroll type. Example: type 2, accessed true, user enroll type 1
            // sets mIsEnrollSuccess and then calls setResponseStatue.
            switch (enrollType) {
                case 0:
                    setResponseStatue(examDetail);
                    break;
                case 4:
                    if (examDetail.getUserEnrollInfo() == null) {
                        mView.setResponseBtnContent(R.string.hyeec_exam_status_cannot_join, false);
                    } else {
                        setResponseStatue(examDetail);
                    }
                    break;
                default:
                    EnrollInfo userEnrollInfo = examDetail.getUserEnrollInfo();
                    if (userEnrollInfo == null) {//配了报名 没有报名信息 做报名
                        showEnrollBtn();
                        return;
                    }
                    //已经报名
                    switch (userEnrollInfo.getUserEnrollType()) {
                        case 0:
                            mView.setResponseBtnContent(R.string.hyeec_status_waiting_check, false);
                            break;
                        case 1:
                        case 4:
                        case 8:
                            mIsEnrollSuccess = true;
                            setResponseStatue(examDetail);
                            break;
                        // Type 2 offers enrollment again and also shows the opinion text when it
                        // is non-empty.
                        case 2:
                            showEnrollBtn();
                            String opinionContent = userEnrollInfo.getOpinion();
                            if (!TextUtils.isEmpty(opinionContent)) {
                                mView.showEnrollRejectOpinion(opinionContent);
                            }
                            break;
                        case 5:
                            mView.setResponseBtnContent(R.string.hyeec_exam_form_filling, false);
                            break;
                        case 12:
                            mView.setResponseBtnContent(R.string.hyeec_exam_status_paying, false);
                            break;
                        case 13:
                            mView.setResponseBtnContent(R.string.hyeec_exam_status_cancelled, false);
                            break;
                        default:
                            mView.setResponseBtnContent(R.string.hyeec_exam_status_cannot_join,
                                    false);
                            break;
                    }
                    break;
            }
        }
    }

    private void showEnrollBtn() {
        mIsShowEnrollBtn = true;
        int type = getEnrollModelType();
        // Both labels leave the button enabled; a model type of 1 chooses the appoint label and
        // any other value the enroll label.
        if(type == 1) {
            mView.setResponseBtnContent(R.string.hyeec_appoint, true);
        } else {
            mView.setResponseBtnContent(R.string.hyeec_exam_status_enroll, true);
        }
    }

    @Override
    public void setResponseStatue(ExamDetail examDetail) {
        // The default branch covers FINISH and any other type value, showing the finished label.
        switch (mExamTimeZoneType) {
            case APPOINT:
                setResponseAppointStatue();
                break;
            case JOIN:
                setResponseJoinStatue(examDetail);
                break;
            case CHALLENGE:
                setResponseChallengeStatue(examDetail);
                break;
            default:
                setFinishStatue();
                break;
        }
    }

    protected void setResponseJoinStatue(ExamDetail examDetail) {

        // Every branch here leaves the button disabled; only status 1 also triggers a delayed
        // reload.
        switch (examDetail.getStatus()) {

            case 0:
                mView.setResponseBtnContent(R.string.hyeec_disabled, false);
                break;
            case 1:
                mView.setResponseBtnContent(R.string.hyeec_status_waiting, false);
                Ln.e("examDetail status is error! refresh examDetail");
                refreshExamDetailByErrorStatus();
                break;
            case 16:
            case 80:
                mView.setResponseBtnContent(R.string.hyeec_wait_mark, false);
                break;
            case 64:
            case 96:
                mView.setResponseBtnContent(R.string.hyeec_finished, false);
                break;
            case 101:
                mView.setResponseBtnContent(R.string.hyeec_time_out, false);
                break;
            default:
                mView.setResponseBtnContent(R.string.hyeec_join_disabled, false);
                break;
        }
    }

    private void setResponseChallengeStatue(ExamDetail examDetail) {
        // An unlisted status falls to the empty default and leaves the button as it was.
        switch (examDetail.getStatus()) {
            case 0:
                mView.setResponseBtnContent(R.string.hyeec_disabled, false);
                break;
            case 1:
                mView.setResponseBtnContent(R.string.hyeec_challenge_watting, false);
                break;
            case 4:
            case 32:
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_challenge, true);
                break;
            case 8:
                // A finish time of zero or less means no recorded finish, so continuing is
                // offered. Example: finish 1000 with server time 2000 shows the finished label;
                // finish 0 shows continue.
                UserExamData userExamData = mExamDetail.getUserExamData();
                long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    mView.setResponseBtnContent(R.string.hyeec_current_challenge_finished, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_challenge_continue, true);
                }
                break;
            case 16:
                mView.setResponseBtnContent(R.string.hyeec_wait_mark, false);
                break;
            case 64:
            case 80:
            case 96:
                // For statuses 64, 80 and 96 the end and end-answer times decide whether another
                // challenge is offered or the finished label is shown.
                if (ExamTimeZoneTypeHelper.canChallengeNow(examDetail.getEndTime(),
                        examDetail.getEndAnswerTime())) {
                    mView.setResponseBtnContent(R.string.hyeec_challenge, true);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_finished, false);
                }
                break;
            case 101:
                mView.setResponseBtnContent(R.string.hyeec_time_out, false);
                break;
            default:
                break;
        }
    }

    private void setFinishStatue() {
        mView.setResponseBtnContent(R.string.hyeec_finished, false);
    }

    @Override
    public void clickResponseBtn() {
        // Checks run in order: offline exams first, then challenge, then the enrollment flag, then
        // join, so an offline exam never starts a response.
        if (mExamDetail.isOfflineExam()) {
            mView.showToast(
                    AppContextUtil.getString(R.string.hyeec_offine_exam_nonsupport_view_socre));
        } else if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
            if (ExamTimeZoneTypeHelper
                    .canChallengeNow(mExamDetail.getEndTime(), mExamDetail.getEndAnswerTime())) {
                mView.startResponse(mExamId);
            } else {
                // When challenging is no longer possible, the detail is reloaded so the button can
                // update instead of starting the exam.
                mView.setRefreshing(true);
                getExamDetail();
            }
        } else if (mIsShowEnrollBtn) {
            //从列表容器触发报名，需配置参数（返回页面自动刷新），跳转至报名详情页
            mView.setIsRefreshByResume(true);
            // The button is disabled and a refresh-on-resume flag is set before leaving, so
            // returning to the screen reloads the enrollment state.
            mView.setResponseBtnEnable(false);
            ExamCenterGoPageHelper
                    .goPageToEnroll(mView.getContext(), mExamId,
                            String.valueOf(getEnrollModelType()));
        } else if (mExamTimeZoneType == ExamTimeZoneType.JOIN) { //网上考试答题
            // For status 8: a negative finish time or a non-positive server time shows the error
            // toast; finish 0 or a time before finish starts the exam; otherwise the detail is
            // reloaded. Example: finish 5000 with now 4000 starts, and with now 6000 reloads.
            if (mExamDetail.getStatus() == 8) {
                long finishTime = DateUtil.formatLong(mExamDetail.getUserExamData().getFinishTime());
                long currentTime = ServerTimeUtils.getServerTimeMillis();
                if (finishTime < 0 || currentTime <= 0) {
                    mView.showToast(AppContextUtil.getString(R.string.hyeec_statue_error));
                } else if (finishTime == 0 || currentTime < finishTime) {
                    mView.startResponse(mExamId);
                } else {
                    getExamDetail();
                }
            } else {
                mView.startResponse(mExamId);
            }
        } else {
            mView.showToast(AppContextUtil.getString(R.string.hyeec_statue_error));
        }
    }

    private void initExamTimeZoneType(ExamDetail examDetail) {
        // The computed type is stored and also passed to the view, so both use the same phase.
        mExamTimeZoneType = ExamTimeZoneTypeHelper
                .getExamTimeZoneType(examDetail.getBeginTime(), examDetail.getEndTime(),
                        examDetail.getEndAnswerTime());
        mView.setExamTimeZoneType(mExamTimeZoneType);
    }

    private boolean isShowEnrollContainer(int enrollType, Boolean isEnrolled) {
        if (isEnrolled != null) {
            switch (enrollType) {
                case 1:
                case 2:
                case 5:
                    if (!isEnrolled) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    private void triggerWholeEnroll(int type) {
        MapScriptable param = new MapScriptable();
        // The add event carries the activity, exam id, this presenter's hashCode as target, the
        // container id and the model type; the refresh event below omits the activity and
        // container id.
        param.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        param.put("KEY_ELENROLL_UNIT_ID", mExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        param.put("KEY_ELENROLL_CONTAINER_ID", mView.getEnrollContainerId());
        param.put("type", type);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ADD_ENROLL_SIMPLE", param);
    }

    private void refreshWholeEnroll(int type) {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        param.put("type", type);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ENROLL_REFRESH", param);
    }

    /**
     * Sent in both enrollment events and to the enrollment page; a value of 1 selects the appoint
     * label.
     */
    protected abstract int getEnrollModelType();

    /**
     * Called by setResponseStatue only when the time zone type is APPOINT.
     */
    protected abstract void setResponseAppointStatue();
}
