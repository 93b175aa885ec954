/*
 * Loads a periodic exam's result for one session, hands it to the view, and decides whether the
 * share button and the retake button appear. start runs getPeriodResult, which stores the result
 * in mPeriodicResult. The getters, clickShareBtn and the retake path all read that field
 * afterwards. When a retake is allowed, setResponseBtn prefetches prepare data without creating a
 * session. clickResponse then either reuses that cached mPeriodicPrepare or fetches it with
 * session creation chained, and createSession and goResponse open the answering screen and finish
 * this activity. Every request runs on the io scheduler, delivers on the ui scheduler and is added
 * to mSubscriptions, so unSubscribe cancels whatever is still pending.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.ele.android.exp.common.utils.ApplicationUtil;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PeriodResultPresenter implements PeriodResultContract.Presenter {

    public static final String TAG = "PeriodResultPresenter";
    private final PeriodResultContract.View mView;

    private final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final PeriodResultConfig mResultConfig;
    /**
     * Set only by a successful getPeriodResult and null until then; the getters treat null as no
     * exam and return their defaults.
     */
    private PeriodicResult mPeriodicResult;
    /**
     * Cached by prepareExam; once it is set, clickResponse skips the prepare request and goes
     * straight to createSession.
     */
    private PeriodicPrepare mPeriodicPrepare;

    /**
     * Holds every request subscription so unSubscribe can cancel them; clear() cancels them but
     * leaves the composite able to accept new ones.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    PeriodResultPresenter(@NonNull DataLayer dataLayer,
                          @NonNull PeriodResultContract.View view,
                          @NonNull BaseSchedulerProvider schedulerProvider,
                          @NonNull PeriodResultConfig resultConfig) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        getPeriodResult();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * Requests the result with the session id and latest answer time from the config. A null
     * result shows the generic data error string, and a failed request shows the throwable's
     * message.
     */
    private void getPeriodResult() {
        mView.setLoadingIndicator(true);
        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .getResult(mResultConfig.getSessionId(), mResultConfig.getUserLatestAnswerTime())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicResult>() {
                    @Override
                    public void call(PeriodicResult result) {
                        if (result == null) {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                        } else {
                            mView.setLoadingIndicator(false);
                            // Stored before the view calls because setResponseBtn and the later
                            // getters read mPeriodicResult rather than the callback argument.
                            mPeriodicResult = result;
                            handleShareSetting(result.getModuleSettings());

                            mView.setData(mPeriodicResult);
                            mView.refreshView(mPeriodicResult);
                            setResponseBtn(mPeriodicResult);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Fetches prepare data for examId and caches it in mPeriodicPrepare. With isNeedCreateSession
     * true it chains straight into createSession, which is the path clickResponse takes when
     * nothing is cached. A failed request shows a toast and hides the response loading.
     */
    private void prepareExam(String examId, final boolean isNeedCreateSession) {
        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .getPeriodicExamPrepare(examId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicPrepare>() {
                    @Override
                    public void call(PeriodicPrepare periodicPrepare) {
                        // A null prepare leaves the cache unchanged and only logs and toasts, so
                        // no session is created.
                        if (periodicPrepare == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                            ExpLog.e(TAG, "periodicPrepare is null!");
                        } else {
                            mPeriodicPrepare = periodicPrepare;
                            if (isNeedCreateSession) {
                                createSession();
                            }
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
     * Needs mPeriodicPrepare to be non-null. The paper id stays null when the prepare has no
     * paper, and it is sent with 0 in an ExamPaperStrategy to create a user exam session for the
     * exam id taken from the loaded result.
     */
    private void createSession() {
        String paperId = null;
        Paper paper = mPeriodicPrepare.getPaper();
        if (paper != null) {
            paperId = mPeriodicPrepare.getPaper().getId();
        }

        ExamPaperStrategy beginConfig = new ExamPaperStrategy(0, paperId);
        Subscription subscription = mDataLayer.getExamService()
                .createUserExamSession(getExamId(), beginConfig)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        if (userExamSession == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                        } else {
                            goResponse(userExamSession, mPeriodicPrepare);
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
     * Opens the response screen with the new session id, response type 0 and the prepare data,
     * hides the loading, posts a sticky refresh event for the prepare fragment, and then finishes
     * the hosting activity.
     */
    private void goResponse(UserExamSession userExamSession, PeriodicPrepare periodicPrepare) {
        PeriodResponseContainerActivity.launch(mView.getContext(),
                new PeriodResponseContainerConfig.Builder()
                        .setSessionId(userExamSession.getUserExamSessionId())
                        .setResponseType(0)
                        .setPeriodicPrepare(periodicPrepare)
                        .build());
        mView.showResponseLoading(false);

        EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
        mView.getActivity().finish();
    }

    /**
     * Walks result, session and exam, and returns 0 when any link is null, including before the
     * result has loaded.
     */
    @Override
    public int getPassModel() {
        int passModel = 0;
        if (mPeriodicResult != null) {
            PeriodicExamSession periodicExamSession = mPeriodicResult.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    passModel = exam.getPassModel();
                }
            }
        }
        return passModel;
    }

    /**
     * When a retake is allowed, shows the button and prefetches prepare data without creating a
     * session, so a later clickResponse can skip that request. It labels the button with the plain
     * retake text or with the number of attempts left.
     */
    public void setResponseBtn(PeriodicResult periodicResult) {
        if (isShowResponseBtn(periodicResult)) {
            mView.setResponseBtnVisibility(View.VISIBLE);
            prepareExam(mPeriodicResult.getPeriodicExamSession().getId(), false);
            int chance = periodicResult.getPeriodicExamSession().getExam().getChance();
            // For chance 3 and 1 total session the label gets 2 as its remaining count; -1 uses
            // the plain retake text with no count.
            if (chance == -1) {
                setResponseBtnContent(R.string.ele_exp_ped_test_again, true);
            } else {
                mView.setResponseBtnContent(
                        mView.getContext().getString(R.string.ele_exp_ped_test_again_chance, (chance - periodicResult.getTotalSessionNumber())),
                        true);
            }
        } else {
            mView.setResponseBtnVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the session or exam is missing. For example, chance 2 with 2 sessions
     * gives 0 remaining, so the button stays hidden.
     */
    private boolean isShowResponseBtn(PeriodicResult periodicResult) {
        boolean isShowResponse = false;
        PeriodicExamSession periodicExamSession = periodicResult.getPeriodicExamSession();
        if (periodicExamSession != null) {
            PeriodicExamSession.Exam exam = periodicExamSession.getExam();
            // The button is shown only when the config allows a restart and remaining attempts,
            // chance minus total sessions, is above zero, or the chance is -1 (unlimited).
            if (mResultConfig.isShowRestartBtn() && exam != null && (exam.getChance() == -1 || exam.getChance() - periodicResult.getTotalSessionNumber() > 0)) {
                isShowResponse = true;
            }
        }
        return isShowResponse;
    }


    private void setResponseBtnContent(int resId, boolean enable) {
        mView.setResponseBtnContent(AppContextUtil.getString(resId), enable);
    }


    /**
     * Shows the share button only when the share manager reports some platform and the module
     * setting of type 64 is open; otherwise the button's visibility is not touched.
     */
    private void handleShareSetting(List<NewModuleSetting> newModuleSettings) {
        boolean isAnySharePlatform = ShareManager.instance().isAnySharePlatform();
        if (isAnySharePlatform && isTypeStatusOpen(newModuleSettings, 64)) {
            mView.showShareBtn();
        }
    }

    /**
     * Uses the first setting whose type matches and ignores any later duplicates of that type; a
     * null list or no match yields false.
     */
    private boolean isTypeStatusOpen(List<NewModuleSetting> moduleSettings, int type) {
        boolean isStatusOpen = false;
        if (moduleSettings != null) {
            for (NewModuleSetting setting : moduleSettings) {
                if (setting.getType() == type) {
                    isStatusOpen = setting.isStatusOpen();
                    break;
                }
            }
        }
        return isStatusOpen;
    }

    /**
     * Builds share info with an empty title and image, content built from the exam name, and the
     * app name as source. Component and web links are added only when the result carries a share
     * link. It reads mPeriodicResult directly, so the result must already be loaded.
     */
    @Override
    public void clickShareBtn(Context context) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(context.getString(R.string.ele_exp_ped_exam_share_info, getExamName()));
        shareInfo.setImgUrl("");
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));
        if (mPeriodicResult.getShareLink() != null) {
            shareInfo.setComponent_url(mPeriodicResult.getShareLink().getCmpLink());
            shareInfo.setShareWeblink(mPeriodicResult.getShareLink().getWebLink());
        }
        ShareManager.instance().share(context, shareInfo);
    }

    @Override
    public String getExamName() {
        String examName = null;
        if (mPeriodicResult != null) {
            PeriodicExamSession periodicExamSession = mPeriodicResult.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examName = exam.getName();
                }
            }
        }
        return examName;
    }

    /**
     * Same null-safe walk as getExamName; createSession sends this id, which is null when the
     * result has no exam.
     */
    private String getExamId() {
        String examId = null;
        if (mPeriodicResult != null) {
            PeriodicExamSession periodicExamSession = mPeriodicResult.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examId = exam.getId();
                }
            }
        }
        return examId;
    }

    /**
     * Shows the response loading first. It reuses the prepare cached by setResponseBtn's prefetch,
     * or fetches it with session creation chained when the cache is empty.
     */
    @Override
    public void clickResponse() {
        mView.showResponseLoading(true);
        if (mPeriodicPrepare == null) {
            prepareExam(mPeriodicResult.getPeriodicExamSession().getId(), true);
        } else {
            createSession();
        }
    }

}
