/*
 * Drives a video exercise session by turning problem-framework events into data work and follow-up
 * events. launch must run first: it reads the MeasureProblemConfig from the bundle and sets up the
 * exam cache, and every handler later relies on that config. onEvent handles three event names.
 * Quiz preparation loads the configured questions. A quiz result saves the answers through
 * VideoAnswerRestoreManager. A confirmed exit clears local marks and then emits the exit flow
 * event. Any other name yields an Observable of a single null event.
 */
package com.nd.ele.android.measure.problem.video.manager;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import rx.Observable;
import rx.functions.Func1;

public class VideoDramaDirector extends DramaDirector {

    /**
     * This field is set only by launch, and the handlers read it without a null check.
     */
    private MeasureProblemConfig mProblemConfig;

    @Override
    public void launch(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle is null. bundle must not be null!");
        }
        mProblemConfig = (MeasureProblemConfig) bundle.getSerializable("MEASURE_PROBLEM_CONFIG");
        if (mProblemConfig == null) {
            throw new IllegalArgumentException("mVideoProblemConfig is null. mVideoProblemConfig must not be null!");
        }
        // 初始化缓存管理者
        ExamCacheManager.getInstance().create(mProblemConfig, bundle);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {
        Observable<IEvent> restoredEvent = null;
        switch (event.getName()) {
            case "problem.core.ON_PREPARE_QUIZ":
                // The position defaults to 0 when the event data lacks it, and it is passed
                // unchanged into the ready event.
                int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", 0);
                restoredEvent = onHandlePrepareQuiz(context, quizPosition);
                break;
            case "problem.ON_SHOW_QUIZ_RESULT":
                //提交答案到远端
                restoredEvent = onHandleAnswerToRemote(context, null);
                break;
            case "ele.exam.ON_VIDEO_SURE_EXIT":
                //确认退出
                restoredEvent = onHandleSureExit(context, "problem.ON_EXIT");
                break;
            default:
                break;
        }
        // Both handler results and unknown names fall back to a stream of one null, so the method
        // keeps its non-null contract.
        if (restoredEvent == null) {
            restoredEvent = Observable.just(null);
        }
        return restoredEvent;
    }

    /**
     * 准备获取试题内容
     *  @param quizPosition 计算后的试题序号
     */
    protected Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPosition){
        // The cache is cleared before the questions are reloaded, so quiz IDs and answer-card data
        // from an earlier preparation are not mixed with the new ones.
        ExamCacheManager.getInstance().clearCache();
        // getVideoQuizList throws at once when the config has no question IDs, so that failure
        // leaves onEvent as an exception rather than travelling through the Observable.
        Observable<Boolean> observable = VideoQuizManager.getVideoQuizList(context, mProblemConfig);
        return observable != null ? observable.map(
                new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean aBoolean) {
                        QuizEvent quizEvent = null;
                        // A false value produces no ready event. A true value switches the status
                        // and announces readiness at the requested position.
                        if (aBoolean) {
                            // 3: answering status
                            context.setProblemStatus(3);
                            quizEvent = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                        }
                        return quizEvent;
                    }
                }) : Observable.just(null);
    }

    /**
     * 答案到远端
     */
    private Observable<IEvent> onHandleAnswerToRemote(final ProblemContext context, final String successEvent) {
        Observable<Boolean> observable = VideoAnswerRestoreManager.saveAnswerToRemote(context, mProblemConfig);
        return observable != null ? observable.map(new Func1<Boolean, IEvent>() {
            @Override
            public IEvent call(Boolean aBoolean) {
                if (aBoolean && successEvent != null) {
                    return FlowEvent.create(successEvent);
                }
                return null;
            }
        }) : Observable.just(null);
    }

    /**
     * 确认退出
     */
    private Observable<IEvent> onHandleSureExit(final ProblemContext context, final String successEvent) {
        Observable<Boolean> observable = VideoAnswerRestoreManager.clearLocalUserMark(context, mProblemConfig);
        return observable != null ? observable.map(new Func1<Boolean, IEvent>() {
            @Override
            public IEvent call(Boolean aBoolean) {
                // The exit event is emitted only when clearing reports true. Otherwise the session
                // receives a null event.
                if (aBoolean && successEvent != null) {
                    return FlowEvent.create(successEvent);
                }
                return null;
            }
        }) : Observable.just(null);
    }
}
