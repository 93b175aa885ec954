/*
 * Saves the current answers to the server, submits the exam, then deletes the locally stored
 * answers and clears the exam's local mark, reporting the outcome to the view.
 * submitAnswerAndPaper chains these steps in one RxJava pipeline whose save and quiz-id sources
 * are chosen by paper type, and the submitted UserExam is carried unchanged through both cleanup
 * steps. The flag and exam recorded when the submit returns let the error handler still report
 * success if only cleanup fails. Each pipeline's subscription is kept in a CompositeSubscription
 * that unSubscribe clears.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class SubmitPresenter implements SubmitContract.Presenter {

    private final SubmitContract.View mView;
    private final DataLayer.ProblemService mProblemService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final MeasureProblemConfig mMeasureProblemConfig;
    private final CompositeSubscription mSubscriptions;
    /**
     * Both are set when submitExam emits, before cleanup runs, and are read by the error handler;
     * this class does not reset them between calls.
     */
    private UserExam mUserExam;
    private boolean mIsSubmitSuccess;

    SubmitPresenter(@NonNull SubmitContract.View view, @NonNull DataLayer.ProblemService problemService,
                    @NonNull BaseSchedulerProvider schedulerProvider,
                    @NonNull ProblemContext problemContext, @NonNull MeasureProblemConfig config) {
        mView = view;
        mProblemService = problemService;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mMeasureProblemConfig = config;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void submitAnswerAndPaper(final boolean isAutoSubmit) {
        // The loading text moves through two stages: saving answers here, then submitting inside
        // the first flatMap.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        //先保存作答, 再提交作答
        Observable<Boolean> saveAnswerObservable;
        // E_LEARNING papers save through ExamAnswerRestoreManager and all other paper types
        // through QtiAnswerRestoreManager; the same split picks the quiz id source in the cleanup
        // step.
        if (mMeasureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            saveAnswerObservable = ExamAnswerRestoreManager.saveAnswerToRemote(mProblemContext, mMeasureProblemConfig, true);
        } else {
            saveAnswerObservable = QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, mMeasureProblemConfig, true);
        }
        // Each observeOn(ui) placed before a flatMap puts that flatMap's function on the UI
        // thread, which is why it can update the view before starting the next call.
        Subscription subscription = saveAnswerObservable.subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<Boolean, Observable<UserExam>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<UserExam> call(Boolean aBoolean) {
                        mView.setLoadingContent(R.string.hyee_loading_submit);
                        mView.disableBack(true);
                        return mProblemService.submitExam(mMeasureProblemConfig.getExamId(),
                                mMeasureProblemConfig.getSessionId(), isAutoSubmit);
                    }
                })
                .doOnNext(new Action1<UserExam>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UserExam userExam) {
                        // Recorded before the cleanup steps so that a later failure in deletion or
                        // mark clearing can still be reported as a successful submit.
                        mIsSubmitSuccess = true;
                        mUserExam = userExam;
                    }
                })
                //清理数据库
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // A null exam becomes a ProblemException with the submit-failure text,
                        // which skips both cleanup steps and goes to the error handler.
                        if (userExam == null) {
                            throw new ProblemException(AppContextUtil.getString(R.string.hyee_submit_fail));
                        }
                        List<String> questionIds;

                        if (mMeasureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
                            questionIds = ExamPaperManager.getQuizIds();
                        } else {
                            questionIds = QtiPaperManager.getQuizIds();
                        }

                        // The delete result is mapped back to the submitted exam, so the next step
                        // and the subscriber receive the UserExam rather than the Boolean.
                        return mProblemService.deleteDbAnswerInfo(mMeasureProblemConfig.getExamId(),
                                mMeasureProblemConfig.getSessionId(), questionIds)
                                .map(new Func1<Boolean, UserExam>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                })
                //清理本地标记
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // Clearing the local mark is keyed only by exam id, while the deletion
                        // above is scoped by exam, session and question ids.
                        return mProblemService.clearLocalUserMark(mMeasureProblemConfig.getExamId())
                                .map(new Func1<Boolean, UserExam>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                })
                .subscribe(new Action1<UserExam>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(final UserExam userExam) {
                        // Results are delivered only while the view reports itself added, so a
                        // pipeline that finishes after the view is gone has no effect.
                        if (mView.isViewAdd()) {
                            mView.onSubmitSuccess(userExam);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (mView.isViewAdd()) {
                            boolean isRepeatSubmit = false;
                            // Only an InternalServerException with one of three codes counts as a
                            // repeat submit. For example, code WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT
                            // leads to handleRepeatSubmit, while a null code, any other code or
                            // another exception type falls through to the success or error branch.
                            if (throwable instanceof InternalServerException) {
                                InternalServerException serverException = (InternalServerException) throwable;
                                String code = serverException.getCode();
                                if(code != null){
                                    switch(code){
                                        case "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT":
                                        case "WAF/AUXO_EXAM_NEEDJOINING_MARKED":
                                        case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                                            isRepeatSubmit = true;
                                            break;
                                        default:
                                            isRepeatSubmit = false;
                                            break;
                                    }
                                }
                            }

                            if (isRepeatSubmit) {
                                mView.handleRepeatSubmit();
                            } else {
                                // If submitExam already returned, the failure came after the
                                // submit, so the view still gets success with the stored exam.
                                // Otherwise the message depends on connectivity: submit failed
                                // when NetStateManager reports a network, network error when it
                                // does not.
                                if (mIsSubmitSuccess) {
                                    mView.onSubmitSuccess(mUserExam);
                                } else {
                                    mView.onSubmitError(AppContextUtil.getString(NetStateManager.onNet() ?
                                            R.string.hyee_submit_fail: R.string.hyee_network_error));
                                }
                            }
                        }
                    }
                });
        // Holding the subscription here lets unSubscribe cancel a submit that is still in
        // progress.
        mSubscriptions.add(subscription);
    }

    /**
     * Nothing runs on start; the pipeline begins only when submitAnswerAndPaper is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every held subscription but, unlike unsubscribe, leaves the
            // composite usable, so a later submitAnswerAndPaper on this presenter can still add
            // its subscription.
            mSubscriptions.clear();
        }
    }
}
