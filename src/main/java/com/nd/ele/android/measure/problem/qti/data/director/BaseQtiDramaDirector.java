/*
 * Turns core problem flow events into chained RxJava observables. onEvent sends ON_CREATE,
 * ON_START and ON_PREPARE_QUIZ to private handlers, and each handler calls an overridable hook and
 * maps its result to the next event: ON_CREATE yields ON_START, ON_START yields ON_PREPARE_QUIZ
 * with a start index, and ON_PREPARE_QUIZ yields ON_PREPARE_QUIZ_READY, setting problem status 1,
 * 2 and 3 along the way. The config field and the QtiCacheManager singleton are shared state, and
 * the cache is written to and read back from the instance-state bundle under one key so it
 * survives recreation.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import rx.Observable;
import rx.functions.Func1;

/**
 * Drama Director 抽象类
 */
public abstract class BaseQtiDramaDirector extends DramaDirector {

    /**
     * Current config; replaced whenever the create or prepare-quiz hooks emit a non-null config,
     * so later hooks see the newest one.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Data bundle of the most recent event, set before dispatch so subclass hooks can read it,
     * such as the response director reading ANSWER_OBTAIN_TYPE in onStart.
     */
    protected Bundle mEventBundle;

    public BaseQtiDramaDirector(MeasureProblemConfig config, Bundle bundle) {
        mMeasureProblemConfig = config;
        if (bundle != null) {
            // Reads the cache singleton that onSaveInstanceState stored under the same key; the
            // two keys have to stay identical or the restore finds nothing.
            QtiCacheManager instance = (QtiCacheManager) bundle.getSerializable("QTI_CACHE_MANAGER");
            QtiCacheManager.setInstance(instance);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the whole cache singleton so that a director built with this bundle can put it
        // back in place.
        bundle.putSerializable("QTI_CACHE_MANAGER", QtiCacheManager.getInstance());
    }

    /**
     * 通用：ProblemEvent 消息
     */
    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // Stored before the switch because the hooks called from the handlers below read this
        // field.
        mEventBundle = event.getData();
        Observable<IEvent> eventObservable = null;
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                eventObservable = onHandleCreate(context);
                break;
            case "problem.core.ON_START":
                eventObservable = onHandleStart(context);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                // A missing position gives -1; since -1 is below any quiz count,
                // onHandlePrepareQuiz then passes -1 to getQuizIndexByPosition.
                int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                eventObservable = onHandlePrepareQuiz(context, quizPosition);
                break;
        }
        if (eventObservable == null) {
            // Unhandled events and null hook results still produce one null event, so the caller
            // always gets a non-null observable.
            eventObservable = Observable.just(null);
        }
        return eventObservable;
    }

    /**
     * 处理 problem.core.ON_CREATE
     */
    private Observable<IEvent> onHandleCreate(final ProblemContext context) {
        Observable<MeasureProblemConfig> createObservable = onCreate(context);
        // A null observable from the hook ends the flow with a null event, so ON_START is never
        // fired.
        return createObservable == null ? Observable.just(null) : createObservable
                .map(new Func1<MeasureProblemConfig, IEvent>() {
                    @Override
                    public IEvent call(MeasureProblemConfig config) {
                        if (config != null) {
                            // A null config keeps the existing field and cache entry unchanged,
                            // but the null is still placed into the ON_START arguments.
                            mMeasureProblemConfig = config;
                            QtiCacheManager.getInstance().setMeasureProblemConfig(mMeasureProblemConfig);
                        }

                        // Status 1 marks creation as finished; the start handler later sets 2 and
                        // the prepare handler sets 3.
                        context.setProblemStatus(1);

                        return FlowEvent.create("problem.core.ON_START",
                                Arguments.create()
                                        .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                                        .get());
                    }
                });
    }

    /**
     * 处理 problem.core.ON_START
     */
    private Observable<IEvent> onHandleStart(final ProblemContext context) {
        Observable<Integer> startObservable = onStart(context);
        return startObservable != null ? startObservable
                .map(new Func1<Integer, IEvent>() {
                    @Override
                    public IEvent call(Integer quizIndex) {
                        QuizEvent quizEvent = null;
                        // A negative start index emits a null event, so no quiz is prepared and
                        // the status stays at its previous value.
                        if (quizIndex >= 0) {
                            context.setProblemStatus(2);
                            quizEvent = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", quizIndex);
                        }
                        return quizEvent;
                    }
                })
                : Observable.just(null);
    }

    /**
     * 处理 problem.core.ON_PREPARE_QUIZ
     */
    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPosition) {
        //将 Position 转为 Index
        int quizIndex;
        // Example: with 10 quizzes, a requested position of 12 is clamped to index 9, while a
        // position of 4 is mapped to an index through the context.
        if (quizPosition >= context.getCurrentQuizCount()) {
            quizIndex = context.getCurrentQuizCount() - 1;//若请求的题号大于最大题数，则取最后一道
        } else {
            quizIndex = context.getQuizIndexByPosition(quizPosition);
        }

        Observable<MeasureProblemConfig> prepareQuizObservable = onPrepareQuiz(context, quizIndex);
        return prepareQuizObservable != null ? prepareQuizObservable
                .map(new Func1<MeasureProblemConfig, IEvent>() {
                    @Override
                    public IEvent call(MeasureProblemConfig config) {
                        // The READY event carries the originally requested position, not the
                        // clamped or mapped index.
                        Arguments args = Arguments.create()
                                .putInt("problem.core.QUIZ_POSITION", quizPosition);

                        if (config != null) {
                            mMeasureProblemConfig = config;
                            args.putSerializable("MEASURE_PROBLEM_CONFIG", config);
                        }

                        context.setProblemStatus(3);
                        return QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", args.get());
                    }
                })
                : Observable.just(null);
    }

    /**
     * 处理 problem.core.ON_CREATE
     */
    protected Observable<MeasureProblemConfig> onCreate(final ProblemContext context) {
        // Clears cached QTI data first, then resolves the ref path and the project id one after
        // the other before preparation runs.
        QtiCacheManager.clearCache();
        // The booleans emitted by these steps are ignored; flatMap only makes each step start
        // after the previous one emits, and an error stops the chain.
        return ExamPrepareManager.getRefPath()
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return ExamPrepareManager.getProjectId();
                    }
                })
                .flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
                    @Override
                    public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                        //需要时请求准备数据，否则直接使用当前 Config
                        if (mMeasureProblemConfig.isNeedGetPrepareInfo()) {
                            return getPrepareInfo(mMeasureProblemConfig);
                        } else {
                            return Observable.just(mMeasureProblemConfig);
                        }
                    }
                });
    }

    /**
     * 处理 problem.core.ON_CREATE 若需要，则请求准备数据
     */
    protected abstract Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig config);

    /**
     * 处理 problem.core.ON_START
     */
    protected abstract Observable<Integer> onStart(final ProblemContext context);

    /**
     * 处理 problem.core.ON_PREPARE_QUIZ
     */
    protected abstract Observable<MeasureProblemConfig> onPrepareQuiz(final ProblemContext context, int quizIndex);
}
