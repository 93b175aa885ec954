/*
 * Runs the exam flow in analysis mode by filling in the hooks of BaseExamDramaDirector. Prepare
 * info comes from ExamPrepareManager. Start-up loads the quiz ids and answer card, then the user's
 * answers and the start position. Each quiz is loaded for analysis without changing the config. It
 * also handles an exit event that saves the learner's corrected questions to the server and, once
 * they are saved, asks the flow to exit.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class ExamAnalyseDramaDirector extends BaseExamDramaDirector {

    public ExamAnalyseDramaDirector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        // super.onEvent runs first so mEventBundle holds this event's data before
        // onHandleCorrectToRemote reads it; for the save event, the base result (a single null
        // emission) is replaced.
        Observable<IEvent> observable = super.onEvent(context, event);

        switch (event.getName()) {
            case "ele.exam.ON_SAVE_CORRECT_BY_EXIT":
                observable = onHandleCorrectToRemote(context);
                break;
        }

        // onHandleCorrectToRemote returns null when the bundle has no question list, which falls
        // back here to a single null emission.
        if (observable == null) {
            observable = Observable.just(null);
        }

        return observable;
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig) {
        // Reads the held config rather than the parameter; when called from the base onCreate,
        // both refer to the same object.
        return ExamPrepareManager.getAnalysePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context) {
        try {
            //初始化试卷信息
            ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        } catch (EleExamException e) {
            // On a load failure an ON_ERROR flow event is posted with an error entry naming
            // ON_START. Returning null makes the base class emit a null event, so the flow goes no
            // further.
            Arguments arguments = Arguments.create();
            ProblemErrorEntry entry = new ProblemErrorEntry(e, "problem.core.ON_START", 0);
            arguments.putSerializable("problem.core.PROBLEM_ERROR_ENTRY", entry);
            postEvent(FlowEvent.create("problem.core.ON_ERROR", arguments.get()));
            return null;
        }

        return ExamAnswerTransformManager.getAnalyseUserAnswerAndStartPosition(context, mMeasureProblemConfig);
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(ProblemContext context, int quizPosition) {
        // The Boolean completion flag is dropped and null is emitted, so the base class keeps the
        // current config and the ready event carries only the position.
        return ExamQuizManager.getAnalyseQuizzes(context, mMeasureProblemConfig, quizPosition).map(new Func1<Boolean, MeasureProblemConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public MeasureProblemConfig call(Boolean complete) {
                return null;
            }
        });
    }

    private Observable<IEvent> onHandleCorrectToRemote(ProblemContext context) {

        final Observable<IEvent> observable;
        Serializable serializable = mEventBundle.getSerializable("CORRECT_QUESTION_LIST");
        // Only an ArrayList under CORRECT_QUESTION_LIST is sent; any other value, or none, yields
        // no stream.
        if (serializable != null && serializable instanceof ArrayList) {
            ArrayList<CorrectQuestion> correctQuestions = (ArrayList<CorrectQuestion>) serializable;
            Observable<Boolean> onBooleanObservable = ExamAnswerRestoreManager.saveCorrectQuestionToRemote(context, mMeasureProblemConfig, correctQuestions);
            observable = onBooleanObservable.map(new Func1<Boolean, IEvent>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public IEvent call(Boolean saved) {
                    // Exit is requested only after a successful save; a false result emits null
                    // and no exit event is produced.
                    return saved ? FlowEvent.create("problem.ON_EXIT") : null;
                }
            });
        } else {
            observable = null;
        }
        return observable;
    }
}
