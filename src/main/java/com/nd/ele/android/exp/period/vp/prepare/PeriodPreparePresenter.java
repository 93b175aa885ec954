/*
 * Drives the prepare screen of a periodic exam. start() first asks the gateway for access rules,
 * and only when they allow access does it load the exam detail; the detail fills the view, sets up
 * server time and decides the label and enabled state of the response button. Every network call
 * runs on the io scheduler, delivers on the ui scheduler and is added to one
 * CompositeSubscription, which unSubscribe() clears. The detail, the prepare data and the
 * continue-prepare data are kept in fields, so a later button click can start or resume an attempt
 * without fetching again. Both the start and the resume path end in goResponse, which launches
 * PeriodResponseContainerActivity with a config built from the session and whichever prepare
 * object applies.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerConfig;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PeriodPreparePresenter implements PeriodPrepareContract.Presenter {

    public static final String TAG = "PeriodPreparePresenter";

    private final DataLayer mDataLayer;

    private final PeriodPrepareContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final String mPeriodExamId;

    /**
     * Holds every subscription this presenter makes. clear() in unSubscribe cancels pending
     * requests but leaves the composite usable, so start() can add new calls to it afterwards.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Set only by a successful detail response. handleResponseClick and the prepare callbacks read
     * it, while getExamId and getPassModel fall back to null and 0 as long as it is null.
     */
    private PeriodicExamDetail mPeriodicExamDetail;

    /**
     * Cached result of prepareExam; once it is set, normalResponse skips the fetch and goes
     * straight to createSession.
     */
    private PeriodicPrepare mPeriodicPrepare;

    /**
     * Cached continue-prepare data. goResponse resets it to null after each launch, so the next
     * resume fetches fresh data.
     */
    private PeriodicContinuePrepare mPeriodicContinuePrepare;

    /**
     * Decided in checkEnrollStatue; clickResponseBtn reads it to choose between opening enrollment
     * and starting the response.
     */
    private boolean mIsShowEnrollBtn;

    PeriodPreparePresenter(DataLayer dataLayer, PeriodPrepareContract.View view,
                           BaseSchedulerProvider schedulerProvider, String periodExamId) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPeriodExamId = periodExamId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Only the detail success callback turns this indicator off; the error paths replace it
        // with the error indicator instead.
        mView.setLoadingIndicator(true);
        // The detail is requested only from the rules callback, and only when the rules do not
        // control access.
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
        Subscription subscription = mDataLayer.getPeriodGatewayService().actionRules(mPeriodExamId, "periodicexam_access")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                    @Override
                    public void call(ActionRules actionRules) {
                        if (isActionControl(actionRules)) {
                            handleActionControl(actionRules);
                        } else {
                            getExamDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view is touched only while the fragment is still attached, because
                        // the response can arrive after the screen is gone.
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Access counts as controlled only when rules were returned and their result is false. A null
     * rules object counts as uncontrolled, so the detail still loads.
     */
    private boolean isActionControl(ActionRules actionRules) {
        return actionRules != null && !actionRules.isResult();
    }

    /**
     * Redirect and prompt both toast the action message and finish the hosting activity. A missing
     * action, missing params, a null or empty cmpLink, or any other code leaves the screen showing
     * the generic data error.
     */
    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        } else if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params == null) {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
            } else {
                if (params.getCmpLink() == null || params.getCmpLink().isEmpty()) {
                    mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                } else {
                    mView.showToast(action.getMessage());
                    // The linked page is opened first and the activity is finished after it, so
                    // the user leaves the prepare screen for the redirect target.
                    AppFactory.instance().goPage(mView.getContext(), params.getCmpLink());
                    mView.getActivity().finish();
                }
            }
        } else if ("prompt".equals(action.getCode())) {
            mView.showToast(action.getMessage());
            mView.getActivity().finish();
        } else {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        }
    }

    @Override
    public void getExamDetail() {
        getPeriodExamDetail(0);
    }

    /**
     * delay postpones the emission by delaySec seconds before it is observed on the ui scheduler;
     * getExamDetail passes 0, so the detail is delivered as soon as it arrives.
     */
    private void getPeriodExamDetail(int delaySec) {
        // The button stays disabled until setResponseStatue enables it for a status that allows
        // answering, so a failed load leaves it disabled.
        mView.setResponseBtnEnable(false);
        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .getPeriodicExamDetail(mPeriodExamId)
                .delay(delaySec, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicExamDetail>() {
                    @Override
                    public void call(PeriodicExamDetail examDetail) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add!");
                            return;
                        }

                        if (examDetail == null) {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                            ExpLog.e(TAG, "examDetail is null!");
                            return;
                        }

                        // The server time carried in the detail, converted by
                        // TimeUtils.formatLong, seeds ServerTimeUtils. The GetTimeable callback
                        // lets it ask the answer service for the server time later.
                        ServerTimeUtils.init(mView.getContext(), TimeUtils.formatLong(examDetail.getServerTime()),
                                new GetTimeable() {
                                    @Override
                                    public long queryTime() {
                                        return mDataLayer.getAnswerService().getServerTime();
                                    }
                                });

                        mView.setLoadingIndicator(false);

                        // Stored before refreshView and the prefetch below, because the prepare
                        // callbacks and later clicks read this field.
                        mPeriodicExamDetail = examDetail;

                        mView.refreshView(examDetail);

                        // For online exams the prepare data is fetched ahead of time with goDirect
                        // false, so it is only cached. Statuses 2 and 4 prefetch for a new attempt
                        // and status 3 for the existing user session; the detail must then contain
                        // that session, since it is read without a null check.
                        if (mView.isOnlineExam()) {
                            if (mPeriodicExamDetail.getPeriodicExamUserStatus() == 4
                                    || mPeriodicExamDetail.getPeriodicExamUserStatus() == 2) {
                                prepareExam(mPeriodicExamDetail.getPeriodicExamSession().getId(), false);
                            } else if (mPeriodicExamDetail.getPeriodicExamUserStatus() == 3) {
                                continuePrepareExam(mPeriodicExamDetail.getUserExamSession().getUserExamSessionId(), false);
                            }
                        }
                        // Status 6 stops here with a disabled finished label and the enrollment
                        // area hidden; every other status goes through the enrollment check.
                        if (examDetail.getPeriodicExamUserStatus() == 6) {
                            mView.setEnrollVisibility(false);
                            mView.setResponseBtnContent(R.string.ele_exp_ped_finished, false);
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

    /**
     * goDirect true means the user has already clicked, so a successful fetch continues into
     * createSession; false only caches. On error, the toast and hiding the response loading undo
     * what normalResponse showed.
     */
    private void prepareExam(String examSessionId, final boolean goDirect) {
        Subscription subscription = mDataLayer.getPeriodGatewayService().getPeriodicExamPrepare(examSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicPrepare>() {
                    @Override
                    public void call(PeriodicPrepare periodicPrepare) {
                        if (periodicPrepare == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                            ExpLog.e(TAG, "periodicPrepare is null!");
                            return;
                        }
                        mPeriodicPrepare = periodicPrepare;
                        if (goDirect) {
                            createSession();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showToast(throwable.getMessage());
                        mView.showResponseLoading(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Same pattern for resuming. With goDirect set, a successful fetch launches at once, using the
     * user session held in the stored detail.
     */
    private void continuePrepareExam(String userExamSessionId, final boolean goDirect) {
        Subscription subscription = mDataLayer.getPeriodGatewayService().getContinuePrepare(userExamSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicContinuePrepare>() {
                    @Override
                    public void call(PeriodicContinuePrepare periodicContinuePrepare) {
                        if (periodicContinuePrepare == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                            ExpLog.e(TAG, "periodicContinuePrepare is null!");
                            return;
                        }
                        mPeriodicContinuePrepare = periodicContinuePrepare;
                        if (goDirect) {
                            goResponse(mPeriodicExamDetail.getUserExamSession(), null, periodicContinuePrepare);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showToast(throwable.getMessage());
                        mView.showResponseLoading(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void handleResponseClick() {
        if (mPeriodicExamDetail.getPeriodicExamUserStatus() == 4
                || mPeriodicExamDetail.getPeriodicExamUserStatus() == 2) {
            //全新进去考试
            normalResponse();
        } else if (mPeriodicExamDetail.getPeriodicExamUserStatus() == 3) {
            //继续考试
            continueResponse(mPeriodicExamDetail.getUserExamSession());
        }
    }

    private void normalResponse() {
        // The response loading stays visible until goResponse or an error handler hides it.
        mView.showResponseLoading(true);
        if (mPeriodicPrepare == null) {
            prepareExam(mPeriodicExamDetail.getPeriodicExamSession().getId(), true);
        } else {
            createSession();
        }
    }

    /**
     * The paper id from the prepare data, or null when there is no paper, goes into the strategy
     * together with 0. The exam id comes from getExamId and is null when the detail lacks a
     * session or an exam.
     */
    private void createSession() {
        String examPaperId = null;
        Paper paper = mPeriodicPrepare.getPaper();
        if (paper != null) {
            examPaperId = mPeriodicPrepare.getPaper().getId();
        }
        ExamPaperStrategy excludeStrategy = new ExamPaperStrategy(0, examPaperId);
        Subscription subscription = mDataLayer.getExamService().createUserExamSession(getExamId(), excludeStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        if (userExamSession == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                        } else {
                            goResponse(userExamSession, mPeriodicPrepare, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.showToast(throwable.getMessage());
                        mView.showResponseLoading(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Three cases: with no session, a status error is shown; with no cached continue data, it is
     * fetched with goDirect true and launches on success; otherwise the cache is used to launch at
     * once.
     */
    private void continueResponse(UserExamSession userExamSession) {
        if (userExamSession == null) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
        } else if (mPeriodicContinuePrepare == null) {
            if (mPeriodicExamDetail == null || mPeriodicExamDetail.getUserExamSession() == null) {
                mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
            } else {
                mView.showResponseLoading(true);
                continuePrepareExam(mPeriodicExamDetail.getUserExamSession().getUserExamSessionId(), true);
            }
        } else {
            goResponse(userExamSession, null, mPeriodicContinuePrepare);
        }
    }

    /**
     * The response type is 1 whenever prepare is null, which is the resume path, and 0 for a new
     * session coming from createSession. The continue cache is cleared first so that a later
     * resume fetches again.
     */
    private void goResponse(UserExamSession userExamSession, PeriodicPrepare prepare, PeriodicContinuePrepare continuePrepare) {
        mPeriodicContinuePrepare = null;
        PeriodResponseContainerActivity.launch(mView.getActivity(), new PeriodResponseContainerConfig.Builder()
                .setSessionId(userExamSession.getUserExamSessionId())
                .setResponseType(prepare == null ? 1 : 0)
                .setPeriodicContinuePrepare(continuePrepare)
                .setPeriodicPrepare(prepare)
                .build());
        mView.showResponseLoading(false);
    }

    @Override
    public String getExamId() {
        // Walks from the detail to its session and then to the exam, returning null when any link
        // is missing.
        String examId = null;
        if (mPeriodicExamDetail != null) {
            PeriodicExamSession periodicExamSession = mPeriodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examId = exam.getId();
                }
            }
        }
        return examId;
    }

    @Override
    public int getPassModel() {
        // Same walk as getExamId, returning 0 when any link is missing.
        int passModel = 0;
        if (mPeriodicExamDetail != null) {
            PeriodicExamSession periodicExamSession = mPeriodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    passModel = exam.getPassModel();
                }
            }
        }
        return passModel;
    }

    private void checkEnrollStatue(PeriodicExamDetail examDetail) {
        // When enrollment is shown, the enroll area is refreshed if the view already holds an
        // enroll child, and added through an event otherwise. The response status is applied only
        // when no enrollment is needed.
        mIsShowEnrollBtn = isNeedEnroll(examDetail);
        if (mIsShowEnrollBtn) {
            mView.setEnrollVisibility(true);
            int modelType = getEnrollModelType();
            if (mView.isEnrollContainChild()) {
                refreshWholeEnroll(modelType);
            } else {
                triggerWholeEnroll(modelType);
            }
        } else {
            mView.setEnrollVisibility(false);
            setResponseStatue(examDetail);
        }
    }

    private boolean isNeedEnroll(PeriodicExamDetail examDetail) {
        return false;
    }

    private int getEnrollModelType() {
        return 0;
    }

    @Override
    public void setResponseStatue(PeriodicExamDetail examDetail) {
        // Without a periodic exam, nothing changes and the button keeps its previous content.
        // Status 1 shows a disabled upcoming label, 5 the next session time and 6 finished;
        // statuses not listed leave the button as it was.
        PeriodicExam periodicExam = examDetail.getPeriodicExam();
        if (periodicExam == null) {
            return;
        }
        switch (examDetail.getPeriodicExamUserStatus()) {
            case 1:
                mView.setResponseBtnContent(R.string.ele_exp_ped_upcoming, false);
                break;
            case 2:
                if (isUnlimitedChance(examDetail)) {
                    mView.setResponseBtnContent(R.string.ele_exp_ped_start_immediately, true);
                } else {
                    // For a limited chance, the label embeds the total chance; a chance of 3
                    // formats the start text with 3.
                    mView.setResponseBtnContent(mView.getContext().getString(R.string.ele_exp_ped_start_immediate_chance, periodicExam.getChance()), true);
                }
                break;
            case 3:
                mView.setResponseBtnContent(R.string.ele_exp_ped_continue, true);
                break;
            case 4:
                PeriodicExamSessionUser sessionUser = examDetail.getPeriodicExamSessionUser();
                if (isUnlimitedChance(examDetail)) {
                    mView.setResponseBtnContent(R.string.ele_exp_ped_test_again, true);
                } else if (sessionUser != null) {
                    // Remaining attempts are chance minus used sessions. With a chance of 5 and 2
                    // used, the enabled label shows 3; with 5 used, the ran-out label is shown
                    // disabled. With no sessionUser and a limited chance, no label is set.
                    if (sessionUser.getUserExamSessionCount() >= periodicExam.getChance()) {
                        mView.setResponseBtnContent(R.string.ele_exp_ped_chance_ran_out, false);
                    } else {
                        mView.setResponseBtnContent(mView.getContext().getString(R.string.ele_exp_ped_test_again_chance, (periodicExam.getChance() - sessionUser.getUserExamSessionCount())), true);
                    }
                }
                break;
            case 5:
                String startTime;
                // The start time comes from the next session object when present, otherwise from
                // the exam's next session start time, formatted by dateToMDhhmmString.
                if (examDetail.getNextPeriodicExamSession() != null) {
                    startTime = TimeUtils.dateToMDhhmmString(examDetail.getNextPeriodicExamSession().getStartTime());
                } else {
                    startTime = TimeUtils.dateToMDhhmmString(examDetail.getPeriodicExam().getNextSessionStartTime());
                }
                mView.setResponseBtnContent(mView.getContext().getString(R.string.ele_exp_ped_next_exam_time, startTime), false);
                break;
            case 6:
                mView.setResponseBtnContent(R.string.ele_exp_ped_finished, false);
                break;
            default:
                break;
        }
    }

    /**
     * Treated as unlimited when chance is -1, or when at least 1000 attempts remain. A chance of
     * 1005 with 3 used leaves 1002, so it counts as unlimited; a chance of 10 with 3 used leaves
     * 7, so it is limited. A missing sessionUser counts as 0 used, and a null detail or exam gives
     * false.
     */
    private boolean isUnlimitedChance(PeriodicExamDetail examDetail) {
        boolean isUnlimited = false;
        if (examDetail != null) {
            PeriodicExam periodicExam = examDetail.getPeriodicExam();
            if (periodicExam != null) {
                int chance = periodicExam.getChance();
                if (chance == -1) {
                    isUnlimited = true;
                } else {
                    PeriodicExamSessionUser sessionUser = examDetail.getPeriodicExamSessionUser();
                    int currentChance = 0;
                    if (sessionUser != null) {
                        currentChance = sessionUser.getUserExamSessionCount();
                    }
                    isUnlimited = (chance - currentChance) >= 1000;
                }
            }
        }
        return isUnlimited;
    }

    @Override
    public void clickResponseBtn() {
        if (mIsShowEnrollBtn) {
            // Before opening the enrollment page, the view is flagged to refresh on resume and the
            // button is disabled, so the button cannot be pressed again while enrollment is
            // pending.
            mView.setIsRefreshByResume(true);
            mView.setResponseBtnEnable(false);
            GoPageHelper.goPageToEnroll(mView.getContext(), mPeriodExamId, String.valueOf(getEnrollModelType()));
        } else {
            mView.startResponse(mPeriodExamId);
        }
    }

    /**
     * Asks the enrollment component to add itself into the view's container. This presenter's
     * hashCode is sent as the target, the same value refreshWholeEnroll sends, so both events name
     * the same target.
     */
    private void triggerWholeEnroll(int modelType) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        param.put("KEY_ELENROLL_UNIT_ID", mPeriodExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        param.put("KEY_ELENROLL_CONTAINER_ID", mView.getEnrollContainerId());
        param.put("type", modelType);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ADD_ENROLL_SIMPLE", param);
    }

    private void refreshWholeEnroll(int modelType) {
        // Unlike triggerWholeEnroll, no container or container id is passed; only the unit id, the
        // same hashCode target and the type are sent.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("KEY_ELENROLL_UNIT_ID", mPeriodExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        param.put("type", modelType);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ENROLL_REFRESH", param);
    }
}
