/*
 * Loads analysis data for a QTI paper page by page and writes each quiz and its graded answer into
 * the ProblemContext. Each public entry point starts a chain at index 0. The chain asks
 * QtiPaperManager for the non-courseware ids in the current window and fetches their details from
 * the problem service. It converts each detail into a Quiz and Answer placed at the index looked
 * up from its id, then starts the next window. The chain finishes by emitting true once a window
 * yields no ids, so initQuizIdAndAnswerCardInfo must have filled the id map before subscribing.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiQuizAnalyseManager {

    /**
     * 填充解析的问题和用户答案
     */
    public static Observable<Boolean> getAnalyseQuizzes(ProblemContext problemContext, MeasureProblemConfig config,
                                                        int startPosition) {
        return getAnalyseDetailList(problemContext, config, 0, 0, QtiPaperManager.QUIZ_PAGE_SIZE, true);
    }

    /**
     * Windows are counted in raw indexes, start = pageNo × pageSize. With 23 indexes and a page of
     * 10, the chain requests windows at 0, 10 and 20; the window at 30 clamps to nothing and emits
     * true.
     */
    private static Observable<Boolean> getAnalyseDetailList(final ProblemContext problemContext,
                                                            final MeasureProblemConfig config,
                                                            final int startPosition,
                                                            final int pageNo, final int pageSize,
                                                            final boolean getAllQuiz) {

        List<String> quizIds = QtiPaperManager.getBaseQuizIds(startPosition, pageSize);
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService().
                getAnalyseDetailListV2(config.getExamId(),
                        config.getSessionId(),
                        quizIds)
                .doOnNext(new Action1<List<QtiAnalyseDetail>>() {
                    @Override
                    public void call(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                        // Results are written into the context before the next page is requested.
                        // In RxJava 1 an exception thrown here, such as an unknown id, reaches the
                        // subscriber as an error and ends the chain.
                        transferAnalyseUserAnswer(problemContext, qtiAnalyseDetails);
                    }
                })
                .flatMap(new Func1<List<QtiAnalyseDetail>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                        // With getAllQuiz the next page's observable replaces this one, so only
                        // the final empty window emits a value. Otherwise it emits whether this
                        // page returned any detail.
                        if (getAllQuiz) {
                            return getAnalyseDetailList(problemContext, config, ((pageNo + 1) * pageSize), pageNo +
                                    1, pageSize, true);
                        } else {
                            boolean isEmpty = qtiAnalyseDetails == null || qtiAnalyseDetails.isEmpty();
                            return Observable.just(!isEmpty);
                        }
                    }
                });
    }

    /**
     * 初始化全部的答案和题目
     */
    public static Observable<Boolean> getQuestionAndAnswers(ProblemContext problemContext,
                                                            MeasureProblemConfig config) {
        return getQuestionAndAnswers(problemContext, config, 0, 0, QtiPaperManager.MAX_QUIZ_PAGE_SIZE, true);
    }

    private static Observable<Boolean> getQuestionAndAnswers(final ProblemContext problemContext,
                                                             final MeasureProblemConfig config,
                                                             final int startPosition,
                                                             final int pageNo, final int pageSize,
                                                             final boolean getAllQuiz) {

        List<String> quizIdList = QtiPaperManager.getBaseQuizIds(startPosition, pageSize);
        if (quizIdList == null || quizIdList.isEmpty()) {
            return Observable.just(true);
        }

        // The request uses the exam and session ids from the config. The response goes through the
        // same conversion as the analysis path.
        return ExamDataLayerHelper.INSTANCE.getProblemService().
                getQuestionAndAnswersV2(config.getExamId(),
                        config.getSessionId(),
                        quizIdList)
                .doOnNext(new Action1<List<QtiAnalyseDetail>>() {
                    @Override
                    public void call(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                        transferAnalyseUserAnswer(problemContext, qtiAnalyseDetails);
                    }
                })
                .flatMap(new Func1<List<QtiAnalyseDetail>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                        if (getAllQuiz) {
                            return getQuestionAndAnswers(problemContext, config, ((pageNo + 1) * pageSize), pageNo +
                                    1, pageSize, true);
                        } else {
                            boolean isEmpty = qtiAnalyseDetails == null || qtiAnalyseDetails.isEmpty();
                            return Observable.just(!isEmpty);
                        }
                    }
                });
    }

    /**
     * 转化新的问题和答案的类型
     */
    private static void transferAnalyseUserAnswer(ProblemContext problemContext, List<QtiAnalyseDetail>
            qtiAnalyseDetails) {
        if (qtiAnalyseDetails != null) {

            for (QtiAnalyseDetail qtiAnalyseDetail : qtiAnalyseDetails) {

                String questionJson = null;
                try {
                    questionJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(qtiAnalyseDetail.getItem());
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                // The quiz type comes from the server's question type through ExamCodeTable, and
                // the answer and its sub-answers share that type.
                QuizType quizType = ExamCodeTable.transferQtiQuizType(qtiAnalyseDetail.getQuestionType());
                Quiz quiz = new Quiz(quizType);
                quiz.setContent(questionJson);

                Answer answer = null;

                // An answer is built only when the server returned one; without it the quiz is
                // stored with no answer and its result is not shown.
                Object qtiAnswer = qtiAnalyseDetail.getQtiAnswer();
                if (qtiAnswer != null) {
                    answer = new Answer(quizType);
                    try {

                        String qtiAnswerJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(qtiAnswer);
                        answer.setContent(qtiAnswerJson);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    answer.setSubmitted(true);
                    answer.setResult(ExamCodeTable.transformAnswerResult(qtiAnalyseDetail.getQuestionAnswerStatus()));
                    answer.setScore((float) qtiAnalyseDetail.getUserScore());
                    answer.setCostSecond(qtiAnalyseDetail.getCostSeconds());
                }

                // Sub-quizzes are always added in server order. Sub-answers are added only when a
                // parent answer exists and carry a result and score but no content.
                List<QtiAnalyseDetail.Items> analyseDetailItems = qtiAnalyseDetail.getItems();
                if (analyseDetailItems != null) {

                    for (QtiAnalyseDetail.Items analyseDetailItem : analyseDetailItems) {

                        QuizType subQuizType = ExamCodeTable.transferQtiQuizType(analyseDetailItem.getQuestionType());
                        Quiz subQuiz = new Quiz(subQuizType);
                        quiz.addSubQuiz(subQuiz);

                        if (answer == null) {
                            continue;
                        }

                        Answer subAnswer = new Answer(subQuizType);
                        subAnswer.setSubmitted(true);
                        subAnswer.setResult(ExamCodeTable.transformAnswerResult(analyseDetailItem.getQuestionAnswerStatus()));
                        subAnswer.setScore(analyseDetailItem.getUserScore());
                        answer.addSubAnswer(subAnswer);
                    }
                }

                // The index is looked up by the detail's id in QtiPaperManager's map, so the entry
                // lands at the same position the paper numbering gave it.
                int quizIndex = QtiPaperManager.getQuizIndexById(qtiAnalyseDetail.getId());

                if (answer != null) {
                    // The answer was marked submitted above, so any quiz with an answer shows its
                    // result.
                    if (answer.isSubmitted()) {
                        quiz.setShowResult(true);
                    }
                    problemContext.updateAnswerByIndex(quizIndex, answer);
                }
                problemContext.updateQuizByIndex(quizIndex, quiz);
            }
        }
    }


}
