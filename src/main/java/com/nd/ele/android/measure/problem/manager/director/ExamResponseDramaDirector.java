/*
 * Runs the answering phase of an exam: it turns problem-framework events into Rx observables that
 * save, submit or fetch answers and then emit a follow-up event or null. onEvent starts from the
 * superclass result and replaces it for each event name it handles, sending the event to a private
 * handler. The handlers and lifecycle overrides all read the inherited mMeasureProblemConfig, and
 * onStart also reads mEventBundle. Lifecycle overrides load prepare info, set up quiz ids and the
 * answer card, optionally fetch upload info, pick a start position, and start a not-yet-started
 * exam once quizzes are loaded.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExamResponseDramaDirector extends BaseExamDramaDirector {

    private static final String TAG = "ExamResponseDramaDirector";

    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // The superclass result is kept only for event names not matched below; every matched name
        // replaces it with this class's own handler chain.
        Observable<IEvent> resultObp = super.onEvent(context, event);

        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE":
                // The -1 default makes onHandleQuizDone emit null without touching the database.
                int position = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                resultObp = onHandleQuizDone(context, position);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT":
                // The flag only picks which submit event follows a successful save; the save
                // itself always runs with isSubmit true, so answers are sent before ON_SUBMIT or
                // ON_AUTO_SUBMIT is handled.
                boolean isAutoSubmit = event.getData().getBoolean("IS_AUTO_SUBMIT");
                resultObp = onHandleAnswerToRemote(context,
                        isAutoSubmit ? "ele.exam.ON_AUTO_SUBMIT" : "ele.exam.ON_SUBMIT",
                        true);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_TIME":
                // A null success event means the timed save emits null even when it succeeds, so
                // nothing follows it.
                resultObp = onHandleAnswerToRemote(context, null, false);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_EXIT":
                // On success this emits problem.ON_EXIT; on failure the doOnError fallback stores
                // the quiz at the event's position in the local database, and the error still
                // travels on to the subscriber.
                resultObp = onHandleAnswerToRemote(context, "problem.ON_EXIT", false)
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Remote save failed: keep the current answer locally
                                onQuizDone(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1))
                                        .subscribe();
                            }
                        });
                break;
            case "ele.exam.ON_SUBMIT":
                resultObp = onHandleSubmit(context, false);
                break;
            case "ele.exam.ON_AUTO_SUBMIT":
                resultObp = onHandleSubmit(context, true);
                break;
            case "ele.exam.ON_SUBMIT_ANSWER_AND_MARK":
                resultObp = onHandleSubmitAnswerAndMark(context, event.getData().getInt("problem.core.QUIZ_POSITION"));
                break;
            default:
                break;
        }

        // onEvent is declared @NonNull, so a null chain, such as one from the superclass for an
        // unhandled name, becomes an observable that emits a single null.
        if (resultObp == null) {
            resultObp = Observable.just(null);
        }
        return resultObp;
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig problemConfig) {
        // Response-mode prepare info, built from the shared config field.
        return ExamPrepareManager.getResponsePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        // Quiz ids and answer card must exist before a start position is chosen; on failure an
        // ON_ERROR flow event is posted with an error entry tagged ON_START, and null is returned
        // instead of a position.
        try {
            ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        } catch (EleExamException e) {
            Arguments arguments = Arguments.create();
            ProblemErrorEntry errorEntry = new ProblemErrorEntry(e, "problem.core.ON_START", 0);
            arguments.putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry);
            postEvent(FlowEvent.create("problem.core.ON_ERROR", arguments.get()));
            return null;
        }
        Observable<Boolean> uploadObp;
        // Upload info is fetched only when uploads are not forbidden and the context is a normal
        // response or single analyse; otherwise just(true) keeps the same chain shape. The Boolean
        // is not used by the flatMap.
        if (!mMeasureProblemConfig.isForbidUpload()
                && (context.isNormalResponseType() || context.isSingleAnalyseType())) {
            uploadObp = ExamPaperManager.getUploadInfo(mMeasureProblemConfig);
        } else {
            uploadObp = Observable.just(true);
        }
        return uploadObp.flatMap(new Func1<Boolean, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Boolean aBoolean) {
                Observable<Integer> resultObp;
                // A positive location is 1-based and takes precedence over the response type:
                // location 5 gives start position 4.
                long location = mMeasureProblemConfig.getLocation();
                if (location > 0) {
                    resultObp = Observable.just((int) location - 1);
                } else {
                    MeasureResponseType measureResponseType = mMeasureProblemConfig.getMeasureResponseType();
                    if (measureResponseType == null) {
                        resultObp = Observable.just(0);
                    } else {
                        // Continue, review and brush modes restore the user's saved answers and
                        // compute the start position from them, using ANSWER_OBTAIN_TYPE from the
                        // event bundle; any other type, or a null type, starts at 0.
                        switch (measureResponseType) {
                            case CONTINUE_RESPONSE:
                            case REVIEW_RESPONSE:
                            case BRUSH:
                                resultObp = ExamAnswerTransformManager.getResponseUserAnswerAndStartPosition(context,
                                        mMeasureProblemConfig, mEventBundle.getInt("ANSWER_OBTAIN_TYPE"));
                                break;
                            default:
                                resultObp = Observable.just(0);
                                break;
                        }
                    }
                }
                return resultObp;
            }
        });
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int position) {
        // After the quizzes for this position are loaded, the Boolean is ignored; the exam is
        // started only when its status is 112, otherwise the chain emits a null config.
        return ExamQuizManager.getResponseQuizzes(context, mMeasureProblemConfig, position)
                .flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
                    @Override
                    public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                        final UserExam userExam = mMeasureProblemConfig.getUserExam();
                        // 112: exam not started yet, start it before answering
                        return userExam != null && userExam.getStatus() == 112
                                ? ExamPrepareManager.startExam(mMeasureProblemConfig).map(new Func1<UserExam, MeasureProblemConfig>() {
                            @Override
                            public MeasureProblemConfig call(UserExam startUserExam) {
                                // A null start response yields a null config rather than an error.
                                if (startUserExam == null) {
                                    return null;
                                }
                                // The start and finish times from the server are copied onto the
                                // existing UserExamData, so the original userExam passed to create
                                // carries the new timing; if either data object is null the old
                                // times stay.
                                UserExamData oldUserExamData = userExam.getUserExamData();
                                UserExamData newUserExamData = startUserExam.getUserExamData();
                                if (newUserExamData != null && oldUserExamData != null) {
                                    oldUserExamData.setStartTime(newUserExamData.getStartTime());
                                    oldUserExamData.setFinishTime(newUserExamData.getFinishTime());
                                }

                                // The config is rebuilt around the updated userExam, and every
                                // other setting is carried over unchanged from the current config.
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

    private Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int position) {
        Observable<IEvent> resultObp;
        // A negative position, including the -1 default from onEvent, skips the save.
        if (position < 0) {
            resultObp = Observable.just(null);
        } else {
            Observable<Boolean> saveObp = onQuizDone(context, position);
            if (saveObp != null) {
                resultObp = saveObp.map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean result) {
                        // ON_QUIZ_DONE_READY follows only when the database save reports true;
                        // false yields null, so the flow does not move on.
                        return result ? QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", position) : null;
                    }
                });
            } else {
                resultObp = Observable.just(null);
            }
        }
        return resultObp;
    }

    /**
     * Shared by the quiz-done path and the exit-save fallback; it stores the answer of the single
     * quiz at this position in the local database.
     */
    private Observable<Boolean> onQuizDone(final ProblemContext context, final int position) {
        return ExamAnswerRestoreManager.saveSingleAnswerToDb(context, mMeasureProblemConfig, position);
    }

    private Observable<IEvent> onHandleAnswerToRemote(final ProblemContext context,
                                                      final String successEvent,
                                                      boolean isSubmit) {
        return ExamAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, isSubmit)
                .map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean result) {
                        // A follow-up event is emitted only when the remote save succeeded and a
                        // success event name was given.
                        return result && successEvent != null ? FlowEvent.create(successEvent) : null;
                    }
                });
    }

    private Observable<IEvent> onHandleSubmit(ProblemContext context, boolean isAutoSubmit) {
        // The delay is in milliseconds, as passed to delaySubscription; manual submits keep 0 and
        // are sent at once.
        int delaySec = 0;
        Ln.d(TAG + " start: " + System.currentTimeMillis());
        if(isAutoSubmit) {
            // Spread automatic submissions over up to 3 seconds
            delaySec = new Random().nextInt(3000);
            Ln.d(TAG + " delaySec: " + delaySec);
        }
        // The delay holds back the subscription, so the submit request itself is made only after
        // it.
        return ExamPaperManager.submitExam(context, mMeasureProblemConfig, isAutoSubmit)
                .delaySubscription(delaySec, TimeUnit.MILLISECONDS)
                .map(new Func1<UserExam, IEvent>() {
                    @Override
                    public IEvent call(UserExam userExam) {
                        Ln.d(TAG + " submit: " + System.currentTimeMillis());
                        // The UserExam returned by the submit is passed on under USER_EXAM with
                        // ON_SUBMIT_READY.
                        return FlowEvent.create("ele.exam.ON_SUBMIT_READY", Arguments.create().putSerializable("USER_EXAM", userExam).get());
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This only logs; the error is not swallowed and still reaches the
                        // subscriber.
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    private Observable<IEvent> onHandleSubmitAnswerAndMark(final ProblemContext context, final int position) {
        // Current answers are saved remotely as a non-final save; its Boolean is ignored, and the
        // question and answers at this position are then fetched for marking.
        return ExamAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig, false)
                .flatMap(new Func1<Boolean, Observable<AnalyseDetail>>() {
                    @Override
                    public Observable<AnalyseDetail> call(Boolean aBoolean) {
                        return ExamQuizManager.getSingleQuestionAndAnswers(mMeasureProblemConfig, position);
                    }
                })
                .map(new Func1<AnalyseDetail, IEvent>() {
                    @Override
                    public IEvent call(AnalyseDetail analyseDetail) {
                        Arguments arguments = Arguments.create();
                        // The analyse detail is optional, but the ready event always carries the
                        // position so the receiver can tell which quiz was marked.
                        if (analyseDetail != null) {
                            arguments.putSerializable("ANALYSE_DETAIL", analyseDetail);
                        }
                        arguments.putInt("problem.core.QUIZ_POSITION", position);
                        return FlowEvent.create("ele.exam.ON_SUBMIT_ANSWER_AND_MARK_READY", arguments.get());
                    }
                });
    }

}
