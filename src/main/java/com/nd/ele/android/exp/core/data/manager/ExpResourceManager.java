/*
 * Downloads question resources through ExpDataLayerHelper's resource service as RxJava
 * Observables. Each Question is turned into a Quiz with sub quizzes and stored in the
 * ProblemContext at the index ExpPaperManager finds for its id. The ids to fetch come from
 * ExpPaperManager's paging helpers, so the paper map must already be filled. The fetch methods
 * emit a Boolean rather than data, and the results reach callers through the ProblemContext;
 * getRefPath only caches the resource path.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExpResourceManager {
    public static final String TAG = "ExpResourceManager";
    /**
     * Size of every id page fetched here, and the base of the look-back in
     * ExpPaperManager.getIdsByUnreadyQuiz.
     */
    public static final int QUIZ_PAGE_SIZE = 20;

    /**
     * 从服务器获取资源路径
     */
    public static Observable<Boolean> getRefPath() {
        // The path is cached as a side effect before each emission is mapped to true.
        return ExpDataLayerHelper.INSTANCE.getResourceService().getRefPath().doOnNext(new Action1<QtiRefPath>() {
            @Override
            public void call(QtiRefPath qtiRefPath) {
                if (qtiRefPath != null) {
                    ExpCacheManager.getInstance().setRefPath(String.valueOf(qtiRefPath.getRefPath()));
                }
            }
        }).map(new Func1<QtiRefPath, Boolean>() {
            @Override
            public Boolean call(QtiRefPath qtiRefPath) {
                return true;
            }
        });
    }

    /**
     * 从服务器获取解析所有题目」信息
     */
    public static Observable<Boolean> getResponseAllQuizzes(final ProblemContext problemContext) {
        int pageNo = 0;
        int quizPosition = 0;
        int pageSize = QUIZ_PAGE_SIZE;
        return getResponseQuizzes(problemContext, quizPosition, pageNo, pageSize, true);
    }

    /**
     * 从服务器获取解析题目」信息
     */
    private static Observable<Boolean> getResponseQuizzes(final ProblemContext problemContext, final int quizPosition, final int pageNo, final int pageSize, final boolean getAllQuiz) {
        List<String> questionIds = ExpPaperManager.getQuizIds(quizPosition, pageSize);
        // Ends the chain: once the start passes the last index, getQuizIds returns null and true
        // is emitted. A page whose entries are all missing also gives an empty list and stops the
        // chain early.
        if (questionIds == null || questionIds.isEmpty()) {
            return Observable.just(Boolean.valueOf(true));
        }

        return getQuestionList(problemContext, questionIds)
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        if (questions == null) {
                            return;
                        }

                        // Each question is applied to the context here, before flatMap asks for
                        // the next page.
                        for (Question question : questions) {
                            updateQuestion(problemContext, question);
                        }
                    }
                })
                .flatMap(new Func1<List<Question>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Question> questions) {
                        if (getAllQuiz) {
                            // Pages load one after another, each starting at (pageNo + 1) *
                            // pageSize. With 45 quizzes the requests start at 0, 20 and 40, and
                            // the one at 60 finds no ids and completes with true.
                            return getResponseQuizzes(problemContext, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true);
                        } else {
                            return Observable.just(Boolean.valueOf(questions != null && !questions.isEmpty()));
                        }
                    }
                });
    }

    private static Observable<List<Question>> getQuestionList(ProblemContext problemContext, List<String> questionIds) {
        // Problem types 3, 16, 17 and 18 load through getQuestionActionList; every other type uses
        // getQuestionStemList.
        if (problemContext.getProblemType() == 3
                || problemContext.getProblemType() == 17
                || problemContext.getProblemType() == 16
                || problemContext.getProblemType() == 18) {
            return ExpDataLayerHelper.INSTANCE.getResourceService().getQuestionActionList(questionIds);
        } else {
            return ExpDataLayerHelper.INSTANCE.getResourceService().getQuestionStemList(questionIds);
        }

    }

    /**
     * 从服务器获取未准备好的题目的QuizIds列表
     */
    public static Observable<Boolean> getResponseUnreadyQuizzes(final ProblemContext problemContext, final int quizPosition) {
        // Passes quizPosition - 2 straight to the three-argument method, the same start the
        // two-argument overload computes for a page of 20.
        List<String> questionIds = ExpPaperManager.getIdsByUnreadyQuiz(problemContext, quizPosition - 2, QUIZ_PAGE_SIZE);
        if (questionIds == null || questionIds.isEmpty()) {
            return Observable.just(Boolean.valueOf(true));
        }

        // This path uses getQuestionStemList whatever the problem type, and emits true whether or
        // not any question came back.
        return ExpDataLayerHelper.INSTANCE.getResourceService().getQuestionStemList(questionIds)
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        if (questions == null) {
                            return;
                        }

                        for (Question question : questions) {
                            updateQuestion(problemContext, question);
                        }
                    }
                })
                .map(new Func1<List<Question>, Boolean>() {
                    @Override
                    public Boolean call(List<Question> questions) {
                        return true;
                    }
                });
    }

    /**
     * 更新题目资源
     */
    public static void updateQuestion(ProblemContext problemContext, Question question) {
        if (question == null) {
            return;
        }

        //raw_data初始化
        String content = null;
        try {
            // The content is serialized to a JSON string for the Quiz; if that fails, the string
            // stays null.
            content = ObjectMapperUtils.getMapperInstance().writeValueAsString(question.getContent());
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        //quiz初始化
        Quiz quiz = new Quiz(CodeTableManager.transferQtiQuizType(question.getType()));
        quiz.setContent(content);
        quiz.putSerialExpand("QUIZ_PLAYER_TYPE", CodeTableManager.transferQuizPlayerType(question.getType()));

        // Parses that string back as a QtiQuestion to read its items. When the result is null, the
        // quiz is never stored in the context.
        QtiQuestion qtiQuestion = transferQtiQuestion(quiz);

        //quiz.SubQuiz初始化
        if (qtiQuestion != null) {
            List<QtiQuestion.Item> subQuizzes = qtiQuestion.getItems();

            if (subQuizzes != null) {
                QuizType type;
                Quiz temp;
                for (QtiQuestion.Item item : subQuizzes) {
                    // The item count is passed along with each item type. Items that map to a
                    // group type add no sub quiz, and each other item adds one.
                    type = CodeTableManager.transferQtiQuizType(item.getType(), subQuizzes.size());
                    if (type instanceof QtiGroupQuizType) {
                        continue;
                    }
                    temp = new Quiz(type);
                    quiz.addSubQuiz(temp);
                }
            }

            // The index comes from a scan of the paper map and is -1 when the id is not there.
            int quizIndex = ExpPaperManager.findQuizIndexById(question.getId());
            // For problem type 3, the result is shown only when the user has an answer at this
            // index that reports done.
            if (problemContext.getProblemType() == 3) {
                Answer userAnswer = problemContext.getUserAnswer(quizIndex);
                quiz.setShowResult(userAnswer != null && userAnswer.isDone());
            }
            problemContext.updateQuizByIndex(quizIndex, quiz);
        }
    }

    /**
     * 转换成Qti试题
     *
     * @return QtiQuesion
     */
    public static QtiQuestion transferQtiQuestion(Quiz quiz) {
        // Returns null for a null quiz, or when Jackson cannot read the content as a QtiQuestion,
        // since its JsonProcessingException is an IOException.
        if (quiz == null) {
            return null;
        }

        QtiQuestion questionFromQuiz = null;
        try {
            questionFromQuiz = ObjectMapperUtils.getMapperInstance().readValue(quiz.getContent(), QtiQuestion.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return questionFromQuiz;
    }

}
