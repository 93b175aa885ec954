/*
 * Fetches the question bodies for a QTI paper page by page from the resource gateway and stores
 * each as a Quiz of unknown type in the ProblemContext. Each page's ids come from
 * QtiPaperManager.getBaseQuizIds, so courseware is never requested. Each returned question is
 * placed at the index looked up from its identifier. The chain recurses to the next window of
 * QUIZ_PAGE_SIZE indexes and emits true once a window has no ids left.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiUnknownQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiQuizResponseManager {

    public static Observable<Boolean> getResponseQuizzes(ProblemContext problemContext, MeasureProblemConfig config,
                                                         int startPosition) {
        // Always starts at index 0 and walks every page, whatever startPosition is passed.
        return getResponseQuizzes(problemContext, config, 0, 0, QtiPaperManager.QUIZ_PAGE_SIZE, true);
    }

    private static Observable<Boolean> getResponseQuizzes(final ProblemContext problemContext,
                                                          final MeasureProblemConfig config,
                                                          final int startPosition,
                                                          final int pageNo, final int pageSize,
                                                          final boolean getAllQuiz) {


        // The window start is pageNo × pageSize in raw indexes, so the start clamped past the map
        // size gives an empty list and ends the chain.
        List<String> quizIds = QtiPaperManager.getBaseQuizIds(startPosition, pageSize);
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE.getResGatewayService().getQuestions(quizIds)
                .doOnNext(new Action1<List<Object>>() {
                    @Override
                    public void call(List<Object> questionJsons) {
                        if (questionJsons != null) {
                            for (Object questionJson : questionJsons) {
                                String quizId = null;
                                // Only Map entries give an id; any other shape leaves quizId null
                                // and the entry is skipped.
                                if (questionJson instanceof Map) {
                                    quizId = String.valueOf(((Map) questionJson).get("identifier"));
                                }

                                if (quizId == null) {
                                    continue;
                                }

                                String quizContent = null;
                                try {
                                    // The whole returned map is stored as the quiz content. If
                                    // serialization fails the content stays null but the quiz is
                                    // still placed.
                                    quizContent = ObjectMapperUtils.getMapperInstance().writeValueAsString
                                            (questionJson);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                                Quiz quiz = new Quiz(new QtiUnknownQuizType());
                                quiz.setContent(quizContent);
                                int quizIndex = QtiPaperManager.getQuizIndexById(quizId);
                                problemContext.updateQuizByIndex(quizIndex, quiz);
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<Object>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Object> questionJsons) {
                        // With getAllQuiz the next page's observable replaces this one, so the
                        // subscriber receives only the final true.
                        if (getAllQuiz) {
                            return getResponseQuizzes(problemContext, config, ((pageNo + 1) * pageSize), pageNo +
                                    1, pageSize, true);
                        } else {
                            boolean isEmpty = questionJsons == null || questionJsons.isEmpty();
                            return Observable.just(!isEmpty);
                        }
                    }
                });
    }


}
