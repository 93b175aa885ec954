/*
 * Drives answering and rechecking an exam on top of the base flow. Start loads user answers
 * according to the response type, then the mark info, then the start position. Quiz preparation
 * loads the quiz, which is skipped for BRUSH because its questions come with the answers. When the
 * user exam status is 112 it calls start exam and builds a new config with the returned start and
 * finish times. It also handles ON_QUIZ_DONE by saving one answer locally and
 * ON_SAVE_ANSWER_BY_TIME by uploading answers without submitting.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.qti.constant.QtiProblemEvent;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizAnalyseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizResponseManager;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * Qti 做题/复核 Director
 */
public class QtiDramaResponseDirector extends BaseQtiDramaDirector {

    public QtiDramaResponseDirector(MeasureProblemConfig config, Bundle bundle) {
        super(config, bundle);
    }

    /**
     * 处理做题相关事件
     */
    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // The base handling runs first for every event, which also records the event bundle; the
        // cases below replace its result only for the two response-only events.
        Observable<IEvent> eventObservable = super.onEvent(context, event);
        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE":
                // A missing position gives -1, which onHandleQuizDone turns into a null event.
                int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                eventObservable = onHandleQuizDone(context, quizPosition);
                break;
            case QtiProblemEvent.ON_SAVE_ANSWER_BY_TIME:
                //做题未结束，不告诉用户结果
                eventObservable = onHandleAnswerToRemote(context, false);
                break;
        }
        if (eventObservable == null) {
            eventObservable = Observable.just(null);
        }
        return eventObservable;
    }

    /**
     * 请求做题准备数据
     *
     * @param config AMCE Config
     */
    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig config) {
        // Passes the field rather than the parameter; both are the same object when called from
        // the base onCreate.
        return ExamPrepareManager.getResponsePrepareInfo(mMeasureProblemConfig);
    }

    /**
     * 处理 problem.core.ON_START
     */
    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        QtiPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        Observable<Boolean> answerObservable = null;
        // A null response type, or a type not listed below, skips answer loading and the chain
        // simply starts at position 0.
        MeasureResponseType responseType = mMeasureProblemConfig.getMeasureResponseType();
        if (responseType != null) {
            switch (responseType) {
                case CONTINUE_RESPONSE:
                case REVIEW_RESPONSE:
                    // Comes from the ON_START event bundle stored by the base onEvent; getInt
                    // returns 0 when the key is absent.
                    int answerObtainType = mEventBundle.getInt("ANSWER_OBTAIN_TYPE");
                    answerObservable = QtiAnswerResponseManager.getResponseUserAnswer(context,
                            mMeasureProblemConfig, answerObtainType);
                    break;
                case BRUSH:
                    // BRUSH loads questions together with their answers, which is why
                    // onPrepareQuiz makes no separate quiz request for it.
                    answerObservable = QtiQuizAnalyseManager.getQuestionAndAnswers(context, mMeasureProblemConfig);
                    break;
            }
        }

        // Mark info is requested only after the answers are emitted, and the start position is
        // computed last; both booleans are ignored.
        return answerObservable != null ? answerObservable
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return QtiAnswerResponseManager.getResponseAnswerMarkInfo(context, mMeasureProblemConfig);
                    }
                })
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean result) {
                        return QtiAnswerResponseManager.getQuizStartPosition(context, mMeasureProblemConfig);
                    }
                })
                : Observable.just(0);
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(final ProblemContext context, int quizIndex) {
        Observable<Boolean> quizObservable;
        // Example: in BRUSH mode no quiz request is made and true is emitted at once; in other
        // modes quizzes are loaded for quizIndex.
        if (mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.BRUSH) {
            quizObservable = Observable.just(true);//题目信息已在答案信息中返回
        } else {
            quizObservable = QtiQuizResponseManager.getResponseQuizzes(context, mMeasureProblemConfig, quizIndex);
        }
        //当前为开考(status==112)的准备请求
        return quizObservable.flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
            @Override
            public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                final UserExam userExam = mMeasureProblemConfig.getUserExam();
                // Any other status, or no user exam, emits null, so the base class keeps its
                // current config.
                return (userExam != null && userExam.getStatus() == 112) ?
                        //获取 UserExamData startTime 和 finishTime
                        ExamPrepareManager.startExam(mMeasureProblemConfig)
                                .map(new Func1<UserExam, MeasureProblemConfig>() {
                                    @Override
                                    public MeasureProblemConfig call(UserExam startUserExam) {
                                        // A null start result gives a null config, which leaves
                                        // the base class config unchanged.
                                        if (startUserExam == null) {
                                            return null;
                                        }

                                        //将POST返回的startTime、finishTime赋值给user_exam data
                                        UserExamData postExamData = userExam.getUserExamData();
                                        UserExamData startExamData = startUserExam.getUserExamData();
                                        if (startExamData != null && postExamData != null) {
                                            postExamData.setStartTime(startExamData.getStartTime());
                                            postExamData.setFinishTime(startExamData.getFinishTime());
                                        }

                                        //通过起始参数创建AMCE Config
                                        return MeasureProblemConfigHelper.create(userExam,
                                                mMeasureProblemConfig.getMeasureModuleType(),
                                                mMeasureProblemConfig.getMeasureResponseType(),
                                                mMeasureProblemConfig.getCustomData(),
                                                mMeasureProblemConfig.getMeasureResultActivityClass(),
                                                mMeasureProblemConfig.getResultPageBaseCmp(),
                                                mMeasureProblemConfig.getLocation(),
                                                mMeasureProblemConfig.getNoteBizCmp(),
                                                mMeasureProblemConfig.getNoteBizParam(),
                                                mMeasureProblemConfig.getNoteBizOtherData(),
                                                mMeasureProblemConfig.getSource());
                                    }
                                }) : Observable.just(null);
            }
        });
    }

    /**
     * 保存每题做完时的用户答案到本地（单题）
     *
     * @param context      problem context
     * @param quizPosition quiz position
     */
    private Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int quizPosition) {
        Observable<IEvent> quizDoneObservable;
        // Negative positions and PASS_BARRIER mode skip the local save and emit a null event.
        if (quizPosition < 0 || mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            quizDoneObservable = Observable.just(null);
        } else {
            Observable<Boolean> observable = QtiAnswerRestoreManager.saveSingleAnswerToDb(context, mMeasureProblemConfig,
                    quizPosition);
            // A null save observable also ends with a null event.
            quizDoneObservable = observable != null ? observable.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean result) {
                    //将存储结果返回至UI层
                    return result ? QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", quizPosition) : null;
                }
            }) : Observable.just(null);
        }
        return quizDoneObservable;
    }

    /**
     * 在答题过程中，更新答案到远程服务端
     *
     * @param context  qti problem context
     * @param isSubmit false 表示中间答案保存 , true 表示做题结束答案提交
     */
    private Observable<IEvent> onHandleAnswerToRemote(ProblemContext context, boolean isSubmit) {
        // The upload result is discarded and null is always emitted, so no follow-up event is
        // fired.
        return QtiAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, isSubmit).map(new Func1<Boolean, IEvent>() {
            @Override
            public IEvent call(Boolean result) {
                return null;
            }
        });
    }
}
