/*
 * Drives a quiz-paper session as a chain of events, in which each handler returns an Observable
 * that emits the next event to fire. ON_CREATE clears the cache and loads the user's paper answers
 * and resource path, then emits ON_START. ON_START asks the subclass for a starting quiz position
 * and emits ON_PREPARE_QUIZ. ON_PREPARE_QUIZ asks the subclass to prepare that quiz and emits
 * ON_PREPARE_QUIZ_READY. Each step that succeeds sets the context's problem status to 1, 2 and
 * then 3. The ExpCacheManager singleton survives recreation through the saved-instance Bundle.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseDramaDirector extends DramaDirector {

    public static final String TAG = "BaseDramaDirector";
    /**
     * Configuration supplied at construction, passed unchanged to the subclass onStart and
     * onPrepareQuiz hooks.
     */
    protected ExpCoreConfig mExpCoreConfig;
    /**
     * Overwritten on every onEvent call, so it always holds the data of the most recent event;
     * only the ON_PREPARE_QUIZ branch reads it.
     */
    protected Bundle mEventBundle;

    public BaseDramaDirector(ExpCoreConfig expCoreConfig, Bundle savedInstanceState) {
        mExpCoreConfig = expCoreConfig;
        // A non-null Bundle means the host is being recreated, so the cache manager stored by
        // onSaveInstanceState under the same key becomes the global instance again before any
        // event runs.
        if (savedInstanceState != null) {
            ExpCacheManager expCacheManager = (ExpCacheManager) savedInstanceState.getSerializable
                    ("data_cache_manager");
            ExpCacheManager.setInstance(expCacheManager);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole cache singleton is written as a Serializable under the key the constructor
        // reads back.
        outState.putSerializable("data_cache_manager", ExpCacheManager
                .getInstance());
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        Observable<IEvent> ret = null;
        // Stored before dispatch so the ON_PREPARE_QUIZ case can read its quiz position from the
        // event data.
        mEventBundle = event.getData();
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                ret = onHandleCreate(context);
                break;
            case "problem.core.ON_START":
                ret = onHandleStart(context);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                ret = onHandlePrepareQuiz(context,
                        mEventBundle.getInt("problem.core.QUIZ_POSITION", -1));
                break;
            default:
                break;
        }
        // Unknown event names leave ret null, and so do the handlers' own fallbacks. Emitting a
        // single null keeps the @NonNull contract and signals that no follow-up event is needed.
        if (ret == null) {
            return Observable.just(null);
        }
        return ret;
    }

    private Observable<IEvent> onHandleCreate(final ProblemContext context) {
        Observable<Boolean> onCreate = onCreate();
        if (onCreate != null) {
            return onCreate.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean aBoolean) {
                    FlowEvent event = null;
                    // Only a true result moves the flow on. A false result emits null, so ON_START
                    // is never fired.
                    if (aBoolean) {
                        context.setProblemStatus(1);
                        event = FlowEvent.create("problem.core.ON_START");
                    }
                    return event;
                }
            });
        }
        return Observable.just(null);
    }

    protected Observable<IEvent> onHandleStart(final ProblemContext context) {
        Observable<Integer> onStart = onStart(context, mExpCoreConfig);
        if (onStart != null) {
            return onStart.map(new Func1<Integer, IEvent>() {
                @Override
                public IEvent call(Integer quizPosition) {
                    QuizEvent event = null;
                    // A negative position from the subclass stops the flow here, and the problem
                    // status stays unchanged.
                    if (quizPosition >= 0) {
                        context.setProblemStatus(2);
                        event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", quizPosition);
                    }
                    return event;
                }
            });
        }
        return Observable.just(null);
    }

    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int
            quizPosition) {
        // A position past the end is clamped to the last quiz. For example, with 5 quizzes and
        // position 7 the index becomes 4, while position 2 is mapped through
        // getQuizIndexByPosition.
        int quizIndex = quizPosition >= context.getCurrentQuizCount() ?
                context.getCurrentQuizCount() - 1 : context.getQuizIndexByPosition(quizPosition);
        Observable<Boolean> prepareQuiz = onPrepareQuiz(context, mExpCoreConfig, quizIndex);

        if (prepareQuiz != null) {
            return prepareQuiz.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean result) {
                    QuizEvent event = null;
                    if (result) {
                        context.setProblemStatus(3);
                        // The ready event carries the requested position, not the clamped index
                        // passed to onPrepareQuiz.
                        event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                    }
                    return event;
                }
            });
        }
        return Observable.just(null);
    }

    private Observable<Boolean> onCreate() {
        // Cleared first so the answers and path loaded next start from an empty cache.
        ExpCacheManager.clearCache();

        return ExpAnswerResponseManager.getUserPaperAnswer(mExpCoreConfig)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        // The boolean from loading answers is ignored; the resource path is always
                        // fetched next, and its result decides whether ON_START follows.
                        return ExpResourceManager.getRefPath();
                    }
                });
    }

    /**
     * Subclasses emit the quiz position to open first; a negative value stops the flow.
     */
    protected abstract Observable<Integer> onStart(ProblemContext context, ExpCoreConfig
            expCoreConfig);

    /**
     * Receives the clamped quiz index from onHandlePrepareQuiz. Emitting true fires
     * ON_PREPARE_QUIZ_READY.
     */
    protected abstract Observable<Boolean> onPrepareQuiz(ProblemContext context, ExpCoreConfig
            expCoreConfig, int quizPosition);

    public void onDestroy() {
        ExpLog.d(TAG, "onDestroy");
    }
}
