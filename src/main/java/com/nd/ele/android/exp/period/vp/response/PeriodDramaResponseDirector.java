/*
 * Runs the answering session of a periodic practice. When the flow starts, onStart seeds the paper
 * cache and the local questions and answers from the prepare data held in PeriodPrepareDataCache.
 * It then saves the paper locally and emits the position that the first quiz loads from. Once that
 * position is non-negative, a timer starts and posts a save event on a fixed interval. onEvent
 * turns each save event into a submission of all answers to the server, and onDestroy releases the
 * timer. The cache must already be filled when the flow starts, because onStart reads the response
 * type and the data from it.
 */
package com.nd.ele.android.exp.period.vp.response;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerDbManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicUserAnswerAndQuestion;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.RxTimer;

import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.functions.Func1;

public class PeriodDramaResponseDirector extends BaseDramaDirector {
    public static final String TAG = "PeriodDramaResponseDirector";
    //间隔10s保存一次
    private static final int SAVE_ANSWER_INTERVAL_TIME = 10;
    /**
     * Set only by startTimer, which runs only after a start position of zero or more has arrived;
     * otherwise it stays null, and destroyTimer tolerates that.
     */
    private RxTimer mTimer;

    public PeriodDramaResponseDirector(ExpCoreConfig expCoreConfig, Bundle extras) {
        super(expCoreConfig, extras);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        // The base result is kept as the default, so events the base class handles still return
        // its observable; only the save event replaces it.
        Observable<IEvent> observable = super.onEvent(context, event);
        switch (event.getName()) {
            case "exp.core.SAVE_ANSWER_INTERVAL_TIME":// 本地答案存储累计10秒
                // The result carries no follow-up event; the submission's boolean is mapped to a
                // null event.
                observable = onHandleAnswerToRemote(context);
                break;
            default:
                break;
        }
        // A null observable is never returned: callers always get a stream, which emits a single
        // null event when there is nothing to do.
        if (null == observable) {
            return Observable.just(null);
        }
        return observable;
    }

    @Override
    public Observable<IEvent> onHandleStart(final ProblemContext context) {
        Observable<Integer> startObs = onStart(context, mExpCoreConfig);
        if (startObs != null) {
            return startObs.map(new Func1<Integer, IEvent>() {
                @Override
                public IEvent call(Integer quizPosition) {
                    // 保存本地存储开始答题时间后开始计时
                    IEvent event = null;
                    // A negative position leaves the event null, so no quiz is prepared and no
                    // periodic saving starts.
                    if (quizPosition >= 0) {
                        //直接切换到答题状态
                        context.setProblemStatus(3);
                        // Periodic saving begins only after the problem status is set, so save
                        // events cannot arrive before answering has started.
                        startTimer();
                        //准备加载题目
                        event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                    }
                    return event;
                }
            });
        }
        // Reached only if onStart returned null; it keeps the same non-null contract as onEvent.
        return Observable.just(null);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context, ExpCoreConfig expCoreConfig) {
        //初始化ExpPaper缓存数据
        ExpPaperManager.initQuizIdAndAnswerCardInfo(context, expCoreConfig.getPaperParts());
        //用服务器返回的最新题目和用户答案更新本地
        updateQuestionAndUserAnswer(context);

        //准备数据，并返回开始答题的位置
        final int firstResponsePosition = ExpAnswerResponseManager.getFirstResponsePosition(context);
        //答题前保存在本地,从而保证答题的连贯性
        return ExpAnswerResponseManager.startPaper(expCoreConfig, firstResponsePosition)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        //继续答题时更新答案标记信息
                        final PeriodPrepareDataCache periodDataCache = PeriodPrepareDataCache.getInstance();
                        // Mark info is updated only when the cache says the session continues a
                        // previous one; a normal start passes true straight through.
                        if (periodDataCache.isContinueResponse()) {
                            return ExpAnswerDbManager.updateAnswerMarkInfo(context, expCoreConfig);
                        }
                        return Observable.just(true);
                    }
                })
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        // The booleans from saving and from mark updating are ignored; the stream
                        // always ends with the position computed before saving began.
                        return firstResponsePosition;
                    }
                });
    }

    /**
     * 看页面是否需要预加载的题目
     *
     * @param context  当前对战实体
     * @param position 当前所在题目索引值
     */
    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context,
                                                ExpCoreConfig expCoreConfig, int position) {
        return ExpResourceManager.getResponseUnreadyQuizzes(context, position);
    }

    /**
     * 更新本地的question和userQuestionAnswer
     *
     * @param context
     */
    private void updateQuestionAndUserAnswer(ProblemContext context) {
        //正常作答
        final PeriodPrepareDataCache dataCache = PeriodPrepareDataCache.getInstance();
        // Any response type other than the normal one, not only the continue type, takes the else
        // branch below.
        if (dataCache.isNormalResponse()) {
            final PeriodicPrepare periodicPrepare = dataCache.getPeriodicPrepare();
            // Missing prepare data or a missing question list leaves local data unchanged, with no
            // error raised.
            if (null == periodicPrepare) {
                return;
            }
            final List<Question> questionList = periodicPrepare.getQuestion();
            if (null == questionList) {
                return;
            }
            for (Question question : questionList) {
                ExpResourceManager.updateQuestion(context, question);
            }
        } else {
            //继续答题
            final PeriodicContinuePrepare continuePrepare = dataCache.getPeriodicContinuePrepare();
            if (null == continuePrepare) {
                return;
            }
            final List<PeriodicUserAnswerAndQuestion> userQuestionAnswerAndQuestions =
                    continuePrepare.getUserQuestionAnswerAndQuestions();
            if (null == userQuestionAnswerAndQuestions) {
                return;
            }
            // Each entry updates both its question and its user answer, so a continued session
            // restores earlier answers alongside the latest question content.
            for (PeriodicUserAnswerAndQuestion questionAnswerAndQuestion : userQuestionAnswerAndQuestions) {
                ExpResourceManager.updateQuestion(context, questionAnswerAndQuestion.getQuestion());
                ExpAnswerResponseManager.updateUserAnswer(context, questionAnswerAndQuestion.getUserQuestionAnswer());
            }
        }
    }

    /**
     * 处理将整套试卷答案保存到远程
     *
     * @param context
     */
    private Observable<IEvent> onHandleAnswerToRemote(ProblemContext context) {
        return ExpAnswerRestoreManager.submitAnswerInAll(context, mExpCoreConfig)
                .map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean aBoolean) {
                        // The save is fire-and-forget from the event's point of view: whether it
                        // succeeds or fails, a null event is emitted.
                        return null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped after the base cleanup, so no save event is posted after
        // destruction.
        destroyTimer();
    }

    //启动计时器
    private void startTimer() {
        //随机生成基础时间0-9s
        final int baseSecond = new Random().nextInt(10);
        // baseSecond ranges from 0 to 9, so the save moments of each session are offset by a
        // random phase within the 10-second interval.
        ExpLog.d(TAG, "baseSecond=" + baseSecond);
        mTimer = RxTimer
                .create()
                .setBaseSecond(baseSecond)
                .setDirection(0)
                .setOnChangeListener(new RxTimer.OnChangeListener() {
                    @Override
                    public void onChange(long second, String formatSecond) {
                        // The event fires whenever the reported second differs from baseSecond by
                        // a multiple of 10; with baseSecond 3 it fires at 3, 13, 23 and so on,
                        // including the very first tick if that tick reports 3.
                        if ((second - baseSecond) % SAVE_ANSWER_INTERVAL_TIME == 0) {
                            postEvent(FlowEvent.create("exp.core.SAVE_ANSWER_INTERVAL_TIME"));
                        }
                    }
                }).start();
    }

    private void destroyTimer() {
        if (mTimer != null) {
            // Setting the field to null lets a repeated destroy call pass the null check without
            // calling destroy a second time.
            mTimer.destroy();
            mTimer = null;
        }
    }
}
