/*
 * Holds the presenter logic shared by every quiz position. start shows the loading indicator. If
 * the context reports the quiz ready, it shows the quiz and bottom view at once; otherwise it
 * posts a prepare request, whose reply reaches BaseBodyFragment as the prepare-ready event. The
 * class also reports whether this position is the last quiz, and whether the page supports the
 * quiz type, using the flag JsNotifyService stored.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseBodyPresenter implements BodyContract.Presenter {

    protected ProblemContext mProblemContext;
    protected BodyContract.View mView;
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Holds subclass subscriptions; they are cleared when the fragment's onStop calls unSubscribe.
     */
    protected CompositeSubscription mSubscriptions;
    protected int mPosition;

    public BaseBodyPresenter(ProblemContext problemContext, int position,
                             BodyContract.View view, MeasureProblemConfig measureProblemConfig) {
        mProblemContext = problemContext;
        mPosition = position;
        mView = view;
        mMeasureProblemConfig = measureProblemConfig;

        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        remoteQuiz();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public boolean isLastQuiz() {
        // Positions are zero-based, so with 5 quizzes any position of 4 or more counts as last.
        return mPosition >= (mProblemContext.getCurrentQuizCount() - 1);
    }

    /**
     * 获取题干
     */
    private void remoteQuiz() {
        // The indicator is shown on both paths, and the fragment clears it once loading finishes.
        mView.setLoadingIndicator(true);
        if (mProblemContext.isQuizReady(mPosition)) {
            mView.showQuiz();
            mView.showBottomView();
        } else {
            // On this path showBottomView is not called here.
            EventBus.postEvent("ele.measure.problem.ON_PREPARE_QUIZ", Integer.valueOf(mPosition));
        }
    }

    /**
     * html是否支持当前题型
     */
    @Override
    public boolean isSupportQuizType() {
        boolean isSupport = false;

        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            Serializable isSupportQuizType = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");

            // A missing flag or a non-Boolean value gives false. A quiz therefore counts as
            // unsupported until the page's load-finished callback stores true.
            if (isSupportQuizType != null && isSupportQuizType instanceof Boolean) {
                isSupport = (boolean) isSupportQuizType;
            }
        }

        return isSupport;
    }

}
