/*
 * Builds and runs the problem drama for the container and turns its events into calls on the
 * container view. start creates the drama with the subclass's director, registers a viewer and
 * starts it; postEvent needs that drama, so it must follow start. The first prepare-ready event
 * sets the start position and shows the pager, a reset returns to position 0, and errors become
 * tip messages or dialogs. The current position is kept here, read by the fragment, and used to
 * post quiz-done for the page being left.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseContainerPresenter implements ContainerContract.Presenter {

    /**
     * Restored after recreation and used as the fallback start position when the first
     * prepare-ready event carries none.
     */
    @Restore("QUIZ_CURRENT_POSITION")
    public int mCurQuizPosition;
    /**
     * When restored, initDrama reuses this context instead of making a new one.
     */
    @Restore("PROBLEM_CONTEXT")
    public ProblemContext mProblemContext;
    public ProblemDrama mDrama;
    public ContainerContract.View mView;
    public MeasureProblemConfig mMeasureProblemConfig;
    /**
     * clear drops current subscriptions but leaves the composite usable, so it stays valid after
     * unSubscribe.
     */
    protected CompositeSubscription mSubscriptions;

    /**
     * True until the first prepare-ready event; it also decides whether prepare-quiz errors are
     * shown.
     */
    private boolean mIsFirstPrepareQuiz = true;

    public BaseContainerPresenter(ContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        this.mView = view;
        this.mMeasureProblemConfig = measureProblemConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        initDrama();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void onQuizPositionChange(int position) {
        // Leaving a page for a later or earlier one posts quiz-done for the old position: moving
        // from 2 to 3 marks 2 done, moving from 3 to 2 marks 3 done. Landing on position 0 never
        // posts, and other response types never do.
        if (position > 0 && mProblemContext.isNormalResponseType()) {
            int previousQuizPosition = mCurQuizPosition;
            //上一题已做完
            postEvent("problem.core.ON_QUIZ_DONE", previousQuizPosition);
        }
        mCurQuizPosition = position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }

    private void initDrama() {
        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
        }
        // The problem type is recomputed from the config on every start, even for a restored
        // context.
        mProblemContext.setProblemType(ExamCodeTable.transformProblemType(mMeasureProblemConfig.getMeasureResponseType()));
        DramaDirector director = getDramaDirector();
        mDrama = new ProblemDrama(mProblemContext, director);
        // Schedulers and the viewer are set before action starts the drama, so the first events
        // already go to the viewer on the main thread.
        mDrama.setSubscribeScheduler(Schedulers.io());
        mDrama.setUiScheduler(AndroidSchedulers.mainThread());
        mDrama.registerViewer(mDramaViewer);
        mDrama.action();
        // The view gets the context only after the drama has started.
        mView.setProblemContext(mProblemContext);
    }

    @Override
    public void postEvent(String name, int quizPosition) {
        // The position travels in the event's arguments under the core quiz-position key.
        mDrama.postEvent(FlowEvent.create(name, Arguments.create().putInt("problem.core.QUIZ_POSITION", quizPosition).get()));
    }

    protected abstract BaseQtiDramaDirector getDramaDirector();

    private void updateMeasureProblemConfig(IEvent event) {
        // A missing value or one of another type leaves the current config unchanged.
        Serializable serializable = event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
        if (serializable != null && serializable instanceof MeasureProblemConfig) {
            MeasureProblemConfig measureProblemConfig = (MeasureProblemConfig) serializable;
            mMeasureProblemConfig = measureProblemConfig;
            mView.updateMeasureProblemConfig(measureProblemConfig);
        }
    }

    /**
     * Hook for subclasses, called once with the clamped start position just before the pager is
     * shown; it does nothing here.
     */
    protected void firstPrepareQuizReady(int quizPosition) {

    }

    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_START":
                    updateMeasureProblemConfig(event);
                    break;
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // Only the first ready event sets up the pager; example: with 5 quizzes and
                    // position 7, the position is clamped to 4.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        updateMeasureProblemConfig(event);
                        mCurQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                        if (mCurQuizPosition >= context.getCurrentQuizCount()) {
                            mCurQuizPosition = context.getCurrentQuizCount() - 1;
                        }
                        firstPrepareQuizReady(mCurQuizPosition);
                        showQuizBody();
                        break;
                    }
                    // Every later ready event is rebroadcast on the app bus as a sticky event,
                    // with position 0 when the event has none.
                    EventBus.postEventSticky("ele.measure.problem.ON_PREPARE_QUIZ_READY", event.getData().getInt("problem.core.QUIZ_POSITION", 0));
                    break;
                case "qti.problem.ON_RESET_PROBLEM":
                    // A reset always restarts at the first quiz and rebuilds the pager.
                    mCurQuizPosition = 0;
                    showQuizBody();
                    break;
                case "problem.core.ON_ERROR":
                    Serializable serializable = event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    if (serializable != null && serializable instanceof ProblemErrorEntry) {
                        handleError((ProblemErrorEntry) serializable);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void showQuizBody() {
        // A count of zero or less shows a failure message instead of an empty pager.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
        } else {
            mView.showQuizBody(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }

    private void handleError(ProblemErrorEntry problemErrorEntry) {
        final Throwable throwable = problemErrorEntry.getThrowable();
        if(throwable == null){
            return;
        }
        // Only a server error with the disabled-joining code opens the disable dialog; a null
        // code, another code or another exception type goes to the common handler.
        if (throwable instanceof InternalServerException) {
            InternalServerException serverException = (InternalServerException) throwable;
            String code = serverException.getCode();
            if(code == null){
                handleCommonError(problemErrorEntry);
                return;
            }
            switch (code) {
                case "WAF/AUXO_EXAM_NEEDJOINING_DISABLED":
                    mView.showDisableDialog();
                    break;
                default:
                    handleCommonError(problemErrorEntry);
                    break;
            }
        } else {
            handleCommonError(problemErrorEntry);
        }
    }

    /**
     * 处理常规异常
     */
    protected void handleCommonError(ProblemErrorEntry problemErrorEntry){
        final Throwable throwable = problemErrorEntry.getThrowable();
        String errorEventName = problemErrorEntry.getErrorEventName();
        if(throwable == null || errorEventName == null){
            return;
        }
        // Failures at create show the message; at start, an answer conflict opens its dialog and
        // others show the message; prepare failures are shown only before the first ready event,
        // so later ones are silent.
        switch (errorEventName) {
            case "problem.core.ON_CREATE"://做题开始
                mView.showErrorIndicator(throwable.getMessage());
                break;
            case "problem.core.ON_START"://启动
                if (throwable instanceof AnswerConflictException) {
                    mView.showAnswerConflictDialog();
                } else {
                    mView.showErrorIndicator(throwable.getMessage());
                }
                break;
            case "problem.core.ON_PREPARE_QUIZ"://预热试题
                if (mIsFirstPrepareQuiz) {
                    mView.showErrorIndicator(throwable.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
