/*
 * Runs a problem session as a chain of lifecycle events, with subclasses supplying the four
 * abstract steps. ON_CREATE calls onCreate and, on true, sets problem status 1 and answers with
 * ON_START. ON_START calls onStart, and a non-negative quiz position sets status 2 and answers
 * with ON_PREPARE_QUIZ for that position. ON_PREPARE_QUIZ turns the position into an index for
 * onPrepareQuiz, and on true sets status 3 and answers with ON_PREPARE_QUIZ_READY. ON_QUIZ_DONE
 * asks onQuizDone only for a quiz the context reports as done, and answers with
 * ON_QUIZ_DONE_READY. A false result or a null step stream yields a null event.
 */
package com.nd.hy.android.problem.core.theatre.director;

import android.support.annotation.NonNull;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseDramaDirector extends DramaDirector {

    /**
     * 事件处理帮助方法
     *
     * @param context 上下文
     * @param event   事件
     * @return 事件流
     */
    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // Stays null for any event name not listed below, and is then replaced by a stream of one
        // null event, so callers always get a stream back.
        Observable<IEvent> observable = null;
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                observable = onHandleCreate(context);
                break;
            case "problem.core.ON_START":
                observable = onHandleStart(context);
                break;
            // A missing position in the event data arrives here as -1.
            case "problem.core.ON_PREPARE_QUIZ":
                observable = onHandlePrepareQuiz(context,
                        event.getData().getInt("problem.core.QUIZ_POSITION", -1));
                break;
            case "problem.core.ON_QUIZ_DONE":
                observable = onHandleQuizDone(context,
                        event.getData().getInt("problem.core.QUIZ_POSITION", -1));
                break;
            default:
                break;
        }
        if (observable == null) {
            return Observable.just(null);
        }
        return observable;
    }

    /**
     * 事件处理 - onCreate
     *
     * @param context 上下文
     * @return 事件流
     */
    protected Observable<IEvent> onHandleCreate(final ProblemContext context) {
        // A subclass may return null to skip this step; the ternary below turns that into a single
        // null event rather than a null stream.
        Observable<Boolean> observable = onCreate(context);
        return observable != null ? observable.map(new Func1<Boolean, IEvent>() {
            @Override
            public IEvent call(Boolean aBoolean) {
                if (aBoolean) {
                    context.setProblemStatus(1);
                    return FlowEvent.create("problem.core.ON_START");
                }
                return null;
            }
        }) : Observable.<IEvent>just(null);
    }

    /**
     * 事件处理 - onStart
     *
     * @param context 上下文
     * @return 事件流
     */
    protected Observable<IEvent> onHandleStart(final ProblemContext context) {
        Observable<Integer> observable = onStart(context);
        return observable != null ? observable.map(new Func1<Integer, IEvent>() {
            @Override
            public IEvent call(Integer quizPosition) {
                // A negative position means there is no quiz to prepare, so nothing follows and
                // the status stays unchanged.
                if (quizPosition >= 0) {
                    context.setProblemStatus(2);
                    return QuizEvent.create("problem.core.ON_PREPARE_QUIZ", quizPosition);
                }
                return null;
            }
        }) : Observable.<IEvent>just(null);
    }

    /**
     * 事件处理 - onPrepareQuiz
     *
     * @param context      上下文
     * @param quizPosition 问题在卷子中的位置
     * @return 事件流
     */
    protected Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int quizPosition) {
        // A position past the current range is clamped to the last index. With 5 quizzes, position
        // 7 gives index 4, while position 2 is looked up through the context. The ready event
        // still carries the original position, not the index.
        int quizIndex = quizPosition >= context.getCurrentQuizCount() ? context.getCurrentQuizCount() - 1
                : context.getQuizIndexByPosition(quizPosition);
        Observable<Boolean> observable = onPrepareQuiz(context, quizIndex);
        return observable != null ? observable.map(new Func1<Boolean, IEvent>() {
            @Override
            public IEvent call(Boolean result) {
                if (result) {
                    context.setProblemStatus(3);
                    return QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                }
                return null;
            }
        }) : Observable.<IEvent>just(null);
    }

    /**
     * 事件处理 - onQuizDone
     *
     * @param context      上下文
     * @param quizPosition 问题在卷子中的位置
     * @return 事件流
     */
    protected Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int quizPosition) {
        Observable<IEvent> observable;
        // If the context does not report this quiz as done, onQuizDone is never called and the
        // stream carries one null event.
        if (!context.isQuizDone(quizPosition)) {
            observable = Observable.just(null);
        } else {
            Observable<Boolean> observable1 = onQuizDone(context, quizPosition);
            observable = observable1 != null ? observable1.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean result) {
                    // Unlike the other steps, this one leaves the problem status unchanged.
                    return result ? QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", quizPosition) : null;
                }
            }) : Observable.<IEvent>just(null);
        }
        return observable;
    }

    /**
     * 加载问题
     *
     * @param context 上下文
     * @return 事件流
     */
    protected abstract Observable<Boolean> onCreate(ProblemContext context);

    /**
     * 开始问题
     *
     * @param context 上下文
     * @return 事件流
     */
    protected abstract Observable<Integer> onStart(ProblemContext context);

    /**
     * 准备回答问题
     *
     * @param context   上下文
     * @param quizIndex 问题在区间段中的索引号
     * @return 事件流
     */
    protected abstract Observable<Boolean> onPrepareQuiz(ProblemContext context, int quizIndex);

    /**
     * 结束回答问题
     *
     * @param context      上下文
     * @param quizPosition 问题在卷子中的位置
     * @return 事件流
     */
    protected abstract Observable<Boolean> onQuizDone(ProblemContext context, int quizPosition);

}
