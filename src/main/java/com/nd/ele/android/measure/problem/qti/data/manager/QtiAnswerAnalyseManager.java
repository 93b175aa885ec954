/*
 * Fetches per-question analysis results from the problem service and records each question's
 * correctness in the ProblemContext. getAnalyseUserAnswer loads results for every quiz id that
 * QtiPaperManager holds and replaces the context answer at each matching index.
 * getSingleQuestionAndAnswer refreshes one position and hands back that position's answer. Both
 * read the question index or id through QtiPaperManager, so the paper must already be loaded
 * there.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiAnswerAnalyseManager {
    public QtiAnswerAnalyseManager(){
    }

    /**
     * The context is updated inside doOnNext, before the map step, so by the time a subscriber
     * sees true every fetched result has already been written.
     */
    public static Observable<Boolean> getAnalyseUserAnswer(final ProblemContext problemContext, MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().getAnswerResultListV2(config.getExamId(), config.getSessionId(), QtiPaperManager.getQuizIds())
                .doOnNext(new Action1<List<AnswerResultInfo>>() {
                    @Override
                    public void call(List<AnswerResultInfo> answerResultInfoList) {
                        transformAnalyseUserAnswer(problemContext, answerResultInfoList);
                    }
                })
                .map(new Func1<List<AnswerResultInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerResultInfo> answerResultInfoList) {
                        // The emitted value carries no data; success is the emission itself, and
                        // failures from the service reach the subscriber as onError.
                        return true;
                    }
                });
    }

    /**
     * Each entry gets a new answer whose only set field is the converted result, and it replaces
     * whatever answer sat at that index. A null or empty list leaves the context unchanged.
     */
    private static void transformAnalyseUserAnswer(ProblemContext problemContext, List<AnswerResultInfo> answerResultInfoList) {
        //遍历每个quiz的userAnswer信息，创建ProblemContext需要的UserAnswer
        if (answerResultInfoList != null && !answerResultInfoList.isEmpty()) {
            for (AnswerResultInfo answerResultInfo : answerResultInfoList) {
                //需要根据哪种QuizType创建UserAnswer

                Answer userAnswer = QtiAnswerResponseManager.createAnswerByCommonQuizType();
                userAnswer.setResult(ExamCodeTable.transformAnswerResult(answerResultInfo.getQuestionAnswerStatus()));
                // The index comes from the question id, so the order of the service's list does
                // not matter.
                int quizIndex = QtiPaperManager.getQuizIndexById(answerResultInfo.getQuestionId());
                problemContext.updateAnswerByIndex(quizIndex, userAnswer);
            }
        }
    }

    public static Observable<Answer> getSingleQuestionAndAnswer(final ProblemContext problemContext, MeasureProblemConfig config, final int position) {
        List<String> quizIdList = new ArrayList<>();
        // The request holds exactly one id, the one at the given position.
        quizIdList.add(QtiPaperManager.getQuizIdByIndex(position));
        return ExamDataLayerHelper.INSTANCE.getProblemService().getQuestionAndAnswersV2(config.getExamId(), config.getSessionId(), quizIdList)
                .map(new Func1<List<QtiAnalyseDetail>, Answer>() {
                    @Override
                    public Answer call(List<QtiAnalyseDetail> qtiAnalyzeDetailList) {
                        if (qtiAnalyzeDetailList != null && !qtiAnalyzeDetailList.isEmpty()) {
                            // Reuses the answer already at this position, keeping its content, and
                            // changes only its submitted flag and result.
                            Answer userAnswer = problemContext.getUserAnswerIfNullCreate(position);
                            if (userAnswer == null) return null;
                            userAnswer.setSubmitted(true);
                            // Only the first detail is read, since only one question was
                            // requested.
                            QtiAnalyseDetail qtiAnalyseDetail = qtiAnalyzeDetailList.get(0);
                            userAnswer.setResult(ExamCodeTable.transformAnswerResult(qtiAnalyseDetail.getQuestionAnswerStatus()));
                            return userAnswer;
                        }
                        // An empty or null response emits null instead of raising an error.
                        return null;
                    }
                });
    }


}
