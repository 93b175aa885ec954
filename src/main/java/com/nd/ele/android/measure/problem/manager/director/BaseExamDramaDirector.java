/*
 * Drives the start-up of an exam screen as a chain of problem-core events. launch must run first:
 * it reads the MeasureProblemConfig from the bundle and creates the exam cache. onEvent then turns
 * ON_CREATE into ON_START, ON_START into ON_PREPARE_QUIZ, and that into ON_PREPARE_QUIZ_READY,
 * setting the ProblemContext status to 1, 2 and 3 along the way. The mode-specific work is left to
 * the abstract getPrepareInfo, onStart and onPrepareQuiz. The config and the current event's data
 * bundle live in fields shared with subclasses.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseExamDramaDirector extends DramaDirector {

    /**
     * Holds the data bundle of the event being handled and is overwritten on every onEvent call,
     * so subclass handlers read the current event's extras.
     */
    protected Bundle mEventBundle;

    /**
     * Set by launch and replaced when getPrepareInfo or onPrepareQuiz emits a non-null config; the
     * hooks dereference it, so launch must have succeeded first.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;

    public BaseExamDramaDirector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void launch(Bundle argBundle) {
        if (argBundle == null) {
            throw new IllegalArgumentException("bundle is null. bundle must not be null!");
        }
        // Both a null bundle and a bundle without MEASURE_PROBLEM_CONFIG fail here, before the
        // cache is created, so no later event runs with a missing config.
        this.mMeasureProblemConfig = (MeasureProblemConfig) argBundle.getSerializable("MEASURE_PROBLEM_CONFIG");
        if (this.mMeasureProblemConfig == null) {
            throw new IllegalArgumentException("mExamConfig is null. mExamConfig must not be null!");
        }

        //1.创建缓存
        ExamCacheManager.getInstance().create(this.mMeasureProblemConfig, argBundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Cache state is written into the same bundle after the superclass state.
        ExamCacheManager.getInstance().onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {

        // Stored before dispatch, even for events this class does not handle, so a subclass that
        // calls super.onEvent first sees this event's data.
        mEventBundle = event.getData();

        Observable<IEvent> observable = null;
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                observable = onHandleCreate(context);
                break;
            case "problem.core.ON_START":
                observable = onHandleStart(context);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                // A missing position reads as -1, which is below any quiz count and so goes to
                // getQuizIndexByPosition.
                int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                observable = onHandlePrepareQuiz(context, quizPosition);
                break;
        }
        // Unhandled events become a single null emission, so callers always get a non-null
        // Observable, as @NonNull promises.
        if (observable == null) {
            observable = Observable.just(null);
        }
        return observable;
    }

    private Observable<IEvent> onHandleCreate(final ProblemContext context) {

        Observable<IEvent> observable = null;
        Observable<MeasureProblemConfig> onMeasureProblemConfigObservable = onCreate(context);
        if (onMeasureProblemConfigObservable != null) {
            observable = onMeasureProblemConfigObservable.map(new Func1<MeasureProblemConfig, IEvent>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public IEvent call(MeasureProblemConfig problemConfig) {
                    if (problemConfig != null) {
                        //若从业务层获取到返回值，则以业务层的值为准
                        mMeasureProblemConfig = problemConfig;
                        //同步初始化时改变的数据
                        ExamCacheManager.getInstance().setMeasureProblemConfig(mMeasureProblemConfig);
                    }
                    // Status 1 and the ON_START event are produced even for a null config; in that
                    // case the held and cached config stay as they were and the event carries
                    // null.
                    context.setProblemStatus(1);
                    return FlowEvent.create("problem.core.ON_START", Arguments.create()
                            .putSerializable("MEASURE_PROBLEM_CONFIG", problemConfig)
                            .get());
                }
            });
        }
        return observable != null ? observable : Observable.just(null);
    }

    private Observable<IEvent> onHandleStart(final ProblemContext context) {

        Observable<IEvent> observable = null;
        Observable<Integer> onStartObservable = onStart(context);
        if (onStartObservable != null) {
            observable = onStartObservable.map(new Func1<Integer, IEvent>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public IEvent call(Integer quizPosition) {
                    IEvent quizEvent = null;
                    // A negative start position ends the chain: the mapped event is null and the
                    // status stays unchanged.
                    if (quizPosition >= 0) {
                        context.setProblemStatus(2);
                        quizEvent = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", quizPosition);
                    }
                    return quizEvent;
                }
            });
        }

        return observable != null ? observable : Observable.just(null);
    }

    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPosition) {
        int quizIndex;
        // Positions at or past the current quiz count clamp to the last index; e.g. with 10
        // quizzes, position 12 gives index 9. The ready event still carries the original position,
        // not this index.
        if (quizPosition >= context.getCurrentQuizCount()) {
            quizIndex = context.getCurrentQuizCount() - 1;
        } else {
            quizIndex = context.getQuizIndexByPosition(quizPosition);
        }
        Observable<IEvent> observable = null;
        Observable<MeasureProblemConfig> onPrepareQuizObservable = onPrepareQuiz(context, quizIndex);
        if (onPrepareQuizObservable != null) {
            observable = onPrepareQuizObservable.map(new Func1<MeasureProblemConfig, IEvent>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public IEvent call(MeasureProblemConfig problemConfig) {
                    Arguments arguments = Arguments.create().putInt("problem.core.QUIZ_POSITION", quizPosition);
                    if (problemConfig != null) {
                        //若从业务层获取到返回值，则以业务层的值为准
                        mMeasureProblemConfig = problemConfig;
                        // Unlike onHandleCreate, a new config here is only kept in the field and
                        // put in the event; it is not written to the cache.
                        arguments.putSerializable("MEASURE_PROBLEM_CONFIG", problemConfig);
                    }
                    context.setProblemStatus(3);

                    return QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", arguments.get());
                }
            });
        }

        return observable != null ? observable : Observable.just(null);
    }

    protected Observable<MeasureProblemConfig> onCreate(ProblemContext context) {

        // The cache is cleared on each create, before any prepare info is fetched; when no fetch
        // is needed, the launch config is emitted unchanged.
        ExamCacheManager.getInstance().clearCache();
        return this.mMeasureProblemConfig.isNeedGetPrepareInfo() ?
                getPrepareInfo(mMeasureProblemConfig) : Observable.just(mMeasureProblemConfig);
    }

    protected abstract Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig);

    /**
     * Emits the quiz position to open first; a negative value stops the flow before
     * ON_PREPARE_QUIZ, and a null return yields a null event.
     */
    protected abstract Observable<Integer> onStart(ProblemContext context);

    /**
     * Receives the clamped quiz index; a null config in its emission keeps the current config.
     */
    protected abstract Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int position);
}
