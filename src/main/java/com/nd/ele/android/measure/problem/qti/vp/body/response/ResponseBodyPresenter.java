/*
 * Controls a single response-type question's submit button: unsupported question types just
 * advance, unanswered ones prompt the user, and answered ones are saved remotely and then
 * re-fetched before moving on. Submission chains the remote save into a fetch of this position's
 * question and answer on an IO thread, and handles the outcome on the main thread through the
 * view. The context, position, config, view and subscription list all come from BaseBodyPresenter.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyPresenter;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BodyContract;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 应答题逻辑控制层
 */
public class ResponseBodyPresenter extends BaseBodyPresenter {

    /**
     * Passes every argument straight to the base presenter, which holds the context, question
     * position, view and config that the methods below read.
     */
    public ResponseBodyPresenter(ProblemContext problemContext, int position, BodyContract
            .View view, MeasureProblemConfig config) {
        super(problemContext, position, view, config);
    }


    /**
     * The type check comes first, so an unsupported question advances even when unanswered; only a
     * supported question that is done reaches the network submission.
     */
    @Override
    public void handleSubmitClick() {
        if (!isSupportQuizType()) {
            mView.nextQuiz();
        } else if (!isDone()) {
            mView.showUndoDialog();
        } else {
            submitUserAnswer();
        }
    }

    @Override
    public boolean isDone() {
        // A position with no recorded answer counts as not done, so null is checked before asking
        // the answer itself.
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        return userAnswer != null && userAnswer.isDone();
    }

    @Override
    public void addWrongQuiz() {

    }

    private void submitUserAnswer() {
        // The indicator is shown before the request starts; the empty-result and error branches
        // below hide it again.
        mView.setSubmitAnswerLoadingIndicator(true);
        Subscription subscription = QtiAnswerRestoreManager.saveSingleAnswerToRemote
                (mProblemContext, mMeasureProblemConfig, mPosition).flatMap(new Func1<Boolean,
                Observable<Answer>>() {

            @Override
            public Observable<Answer> call(Boolean aBoolean) {
                // The Boolean from the save is not inspected; whatever value the save emits
                // triggers fetching this position's question and answer.
                return QtiAnswerAnalyseManager.getSingleQuestionAndAnswer(mProblemContext,
                        mMeasureProblemConfig, mPosition);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Action1<Answer>() {

                    @Override
                    public void call(Answer userAnswer) {
                        // A null answer from the fetch is treated as a failed submission: the
                        // spinner is cleared, a failure toast is shown and the user stays on this
                        // question.
                        if (userAnswer == null) {
                            mView.setSubmitAnswerLoadingIndicator(false);
                            mView.showToast(AppContextUtil.getString(R.string
                                    .hyee_sumit_user_answer_fail));
                        } else {
                            // The result is shown first, then the view advances to the next
                            // question.
                            mView.showResponseResult();
                            mView.nextQuiz();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setSubmitAnswerLoadingIndicator(false);
                        // Only a server exception carrying the exam-joining time-out code is
                        // handled specially: it broadcasts the exam time-out event and returns
                        // without a toast.
                        if (throwable instanceof InternalServerException) {
                            InternalServerException serverException = (InternalServerException)
                                    throwable;
                            String code = serverException.getCode();
                            if (code != null) {
                                switch (code) {
                                    case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                                        EventBus.postEvent("ele.measure.problem.EXAM_TIME_OUT");
                                        return;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Every other failure, including server exceptions with a null or
                        // unmatched code, falls through to a toast of the exception message.
                        mView.showToast(throwable.getMessage());
                    }
                });
        // Kept in the inherited mSubscriptions collection alongside the presenter's other
        // subscriptions.
        mSubscriptions.add(subscription);
    }
}
