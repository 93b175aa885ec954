/*
 * Loads exam questions page by page and writes them into a ProblemContext as Quiz objects with
 * standard answers. It has three loaders: answering, review, and brush mode, where questions and
 * answers arrive together and are graded on the device. Each loader asks ExamPaperManager for one
 * page of question ids and fetches that page. It places each converted question at the index
 * ExamPaperManager gives for its id and fills in the quiz type on answers that lack one. It then
 * recurses to the next page; the chain ends with true when a page has no ids. localCorrectAnswer
 * marks answers right or wrong, and updateQuiz builds plain or group quizzes with their standard
 * answers.
 */
package com.nd.ele.android.measure.problem.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.QuestionIdInfo;
import com.nd.hy.android.ele.exam.data.model.StandardScoreInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 考试问题处理
 */
public class ExamQuizManager {

    public ExamQuizManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 获取窗体所有题目列表及用户作答列表，并填充到问题上下文中
     *
     * @param context       问题上下文
     * @param config        配置信息
     * @param startPosition 从哪道题开始
     * @return 处理是否成功
     */
    public static Observable<Boolean> getResponseQuizzes(final ProblemContext context, final MeasureProblemConfig config,
                                                         int startPosition) {

        // BRUSH mode uses getQuestionAndAnswers, which also grades answers locally; every other
        // mode loads questions only. Both begin at page 0 with 30 ids per page and load every
        // page.
        return config.getMeasureResponseType() == MeasureResponseType.BRUSH
                ? getQuestionAndAnswers(context, config, 0, 0, 30, true)
                : getResponseQuizzes(context, config, 0, 0, 30, true);
    }

    /**
     * 获取窗体所有题目列表及用户作答列表，并填充到问题上下文中
     *
     * @param context       问题上下文
     * @param config        配置信息
     * @param startPosition 从哪道题开始
     * @return 处理是否成功
     */
    public static Observable<Boolean> getAnalyseQuizzes(final ProblemContext context, final MeasureProblemConfig config,
                                                        int startPosition) {

        // Review always loads every page from the start, 30 ids per page.
        return getAnalyseDetailList(context, config, 0, 0, 30, true);

    }

    /**
     * Each call handles one page and then, when getAllQuiz is true, calls itself with
     * startPosition (pageNo + 1) * pageSize. With pageSize 30, the pages cover positions 0–29,
     * then 30–59, then 60–89, and so on, until ExamPaperManager returns no ids and the chain emits
     * true. The requests are nested through flatMap, so they run one after another, never in
     * parallel.
     */
    public static Observable<Boolean> getResponseQuizzes(final ProblemContext context,
                                                         final MeasureProblemConfig config,
                                                         int startPosition,
                                                         final int pageNo,
                                                         final int pageSize,
                                                         final boolean getAllQuiz) {
        // Ids come from ExamPaperManager's shared state. A null or empty list is the stop
        // condition for the recursion.
        List<QuestionIdInfo> quizIdInfos = ExamPaperManager.getQuizIdInfos(startPosition, pageSize);

        return quizIdInfos != null && !quizIdInfos.isEmpty()
                ? ExamDataLayerHelper.INSTANCE.getProblemService()
                                              .getPaperQuestions(
                                                      config.getExamId(),
                                                      config.getPaperId(),
                                                      quizIdInfos)
                                              .doOnNext(new Action1<List<Question>>() {
                                                            {
                                                                if (Boolean.FALSE) {
                                                                    System.out.println(Hack.class);
                                                                }
                                                            }

                                                            @Override
                                                            public void call(List<Question> quizList) {
                                                                // A null page skips the updates but still moves on
                                                                // to the next page in the flatMap below.
                                                                if (quizList != null) {
                                                                    for (Question question : quizList) {
                                                                        // The target index is looked up by question id, not
                                                                        // by position in the response, so the server's order
                                                                        // does not matter.
                                                                        int quizIndex = ExamPaperManager.getQuizIndexById(
                                                                                question.getQuestionId());
                                                                        updateQuiz(context, quizIndex, question);
                                                                        //update userAnswer data
                                                                        Answer userAnswer =
                                                                                context.getUserAnswerByIndex(quizIndex);
                                                                        // Only answers still without a quiz type are
                                                                        // updated. This runs after updateQuiz, so the quiz
                                                                        // at this index is the one just built.
                                                                        if (userAnswer != null && userAnswer.getQuizType() ==
                                                                                null) {
                                                                            ExamAnswerTransformManager.updateUserAnswerQuizType(
                                                                                    context,
                                                                                    userAnswer,
                                                                                    quizIndex);
                                                                        }
                                                                    }
                                                                }

                                                            }
                                                        }
                                              )
                                              .flatMap(new Func1<List<Question>, Observable<Boolean>>() {
                                                           {
                                                               if (Boolean.FALSE) {
                                                                   System.out.println(Hack.class);
                                                               }
                                                           }

                                                           @Override
                                                           public Observable<Boolean> call(
                                                                   List<Question> quizList) {
                                                               // When getAllQuiz is false, the result is whether
                                                               // this page returned any question. When it is true,
                                                               // the final result always comes from the empty page
                                                               // that ends the recursion.
                                                               return getAllQuiz
                                                                       ? getResponseQuizzes(context,
                                                                       config,
                                                                       (pageNo + 1) * pageSize,
                                                                       pageNo + 1, pageSize, true)
                                                                       : Observable.just(
                                                                               quizList != null &&
                                                                                       !quizList.isEmpty());
                                                           }
                                                       }
                                              ) : Observable.just(true);
    }

    /**
     * Same paging as getResponseQuizzes, but it requests by session id and gets review details,
     * which DataTransform converts into Question objects before updateQuiz.
     */
    public static Observable<Boolean> getAnalyseDetailList(final ProblemContext context,
                                                           final MeasureProblemConfig config,
                                                           int startPosition,
                                                           final int pageNo,
                                                           final int pageSize,
                                                           final boolean getAllQuiz) {
        List<QuestionIdInfo> quizIdInfos = ExamPaperManager.getQuizIdInfos(startPosition, pageSize);

        return quizIdInfos != null && !quizIdInfos.isEmpty()
                ? ExamDataLayerHelper.INSTANCE.getProblemService()
                                              .getAnalyseDetailList(config.getExamId(),
                                                      config.getSessionId(),
                                                      quizIdInfos)
                                              .doOnNext(new Action1<List<AnalyseDetail>>() {
                                                            {
                                                                if (Boolean.FALSE) {
                                                                    System.out.println(Hack.class);
                                                                }
                                                            }

                                                            @Override
                                                            public void call(List<AnalyseDetail> analyseInfoList) {
                                                                // A null list skips the updates; paging goes on as
                                                                // below.
                                                                if (analyseInfoList != null) {
                                                                    for (AnalyseDetail analyseDetail : analyseInfoList) {
                                                                        int quizIndex = ExamPaperManager.getQuizIndexById(
                                                                                analyseDetail.getQuestionId());
                                                                        updateQuiz(context,
                                                                                quizIndex,
                                                                                DataTransform.getQuestionByAnalyseInfo(
                                                                                        analyseDetail));
                                                                        //update userAnswer data
                                                                        Answer userAnswer =
                                                                                context.getUserAnswerByIndex(quizIndex);
                                                                        if (userAnswer != null && userAnswer.getQuizType() ==
                                                                                null) {
                                                                            ExamAnswerTransformManager.updateUserAnswerQuizType(
                                                                                    context,
                                                                                    userAnswer,
                                                                                    quizIndex);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                              )
                                              .flatMap(new Func1<List<AnalyseDetail>, Observable<Boolean>>() {
                                                           {
                                                               if (Boolean.FALSE) {
                                                                   System.out.println(Hack.class);
                                                               }
                                                           }

                                                           @Override
                                                           public Observable<Boolean> call(
                                                                   List<AnalyseDetail> analyseDetailList) {
                                                               // The stop rule and result are the same as in the
                                                               // answering loader: true from the last empty page,
                                                               // or whether this page had data when getAllQuiz is
                                                               // false.
                                                               return getAllQuiz
                                                                       ? getAnalyseDetailList(context,
                                                                       config,
                                                                       (pageNo + 1) * pageSize,
                                                                       pageNo + 1, pageSize, true)
                                                                       : Observable.just(
                                                                               analyseDetailList != null &&
                                                                                       !analyseDetailList.isEmpty());
                                                           }
                                                       }
                                              ) : Observable.just(true);
    }

    /**
     * Same paging again, but it uses the endpoint that returns questions together with their
     * answers, and it grades answers locally as they arrive.
     */
    public static Observable<Boolean> getQuestionAndAnswers(final ProblemContext context,
                                                            final MeasureProblemConfig config, int startPosition,
                                                            final int pageNo, final int pageSize,
                                                            final boolean getAllQuiz) {
        List<QuestionIdInfo> quizIdInfos = ExamPaperManager.getQuizIdInfos(startPosition, pageSize);

        return quizIdInfos != null && !quizIdInfos.isEmpty()
                ? ExamDataLayerHelper.INSTANCE.getProblemService()
                                              .getQuestionAndAnswers(config.getExamId(),
                                                      config.getSessionId(),
                                                      quizIdInfos)
                                              .doOnNext(
                                                      new Action1<List<AnalyseDetail>>() {
                                                          {
                                                              if (Boolean.FALSE) {
                                                                  System.out.println(Hack.class);
                                                              }
                                                          }

                                                          @Override
                                                          public void call(List<AnalyseDetail> analyseDetailList) {
                                                              if (analyseDetailList != null) {
                                                                  for (AnalyseDetail analyseDetail : analyseDetailList) {
                                                                      int quizIndex = ExamPaperManager.getQuizIndexById(
                                                                              analyseDetail.getQuestionId());
                                                                      updateQuiz(context,
                                                                              quizIndex,
                                                                              DataTransform.getQuestionByAnalyseInfo(
                                                                                      analyseDetail));
                                                                      Answer userAnswer =
                                                                              context.getUserAnswerByIndex(quizIndex);
                                                                      if (userAnswer != null && userAnswer.getQuizType() ==
                                                                              null) {
                                                                          ExamAnswerTransformManager.updateUserAnswerQuizType(
                                                                                  context,
                                                                                  userAnswer,
                                                                                  quizIndex);
                                                                          // Grading runs only inside this branch, so an answer
                                                                          // that already had a quiz type is not graded here.
                                                                          localCorrectAnswer(context, quizIndex);
                                                                      }
                                                                  }
                                                              }
                                                          }
                                                      }
                                              ).flatMap(new Func1<List<AnalyseDetail>, Observable<Boolean>>() {
                                                            {
                                                                if (Boolean.FALSE) {
                                                                    System.out.println(Hack.class);
                                                                }
                                                            }

                                                            @Override
                                                            public Observable<Boolean> call(
                                                                    List<AnalyseDetail> analyseDetailList) {
                                                                // With getAllQuiz set, the recursion goes on until
                                                                // an empty id page, exactly as in the other two
                                                                // loaders.
                                                                return getAllQuiz
                                                                        ? getQuestionAndAnswers(context,
                                                                        config,
                                                                        (pageNo + 1) * pageSize,
                                                                        pageNo + 1, pageSize, true)
                                                                        : Observable.just(
                                                                                analyseDetailList != null &&
                                                                                        !analyseDetailList.isEmpty());
                                                            }
                                                        }
                                              ) : Observable.just(true);
    }

    /**
     * 获取某一道具体题目
     *
     * @param config 配置信息
     * @return 该题目的题目及答案详情
     */
    public static Observable<AnalyseDetail> getSingleQuestionAndAnswers(final MeasureProblemConfig config,
                                                                        int quizPosition) {
        // Fetches one question through the same question-and-answer endpoint. It emits the first
        // detail, or null when there are no ids or no results; Observable.just(null) still emits
        // one null item.
        List<QuestionIdInfo> quizIdInfos = ExamPaperManager.getSingleQuizIdInfos(quizPosition);
        return quizIdInfos != null && !quizIdInfos.isEmpty()
                ? ExamDataLayerHelper.INSTANCE.getProblemService()
                                              .getQuestionAndAnswers(config.getExamId(),
                                                      config.getSessionId(),
                                                      quizIdInfos)
                                              .map(new Func1<List<AnalyseDetail>, AnalyseDetail>() {
                                                  {
                                                      if (Boolean.FALSE) {
                                                          System.out.println(Hack.class);
                                                      }
                                                  }

                                                  @Override
                                                  public AnalyseDetail call(List<AnalyseDetail> analyseInfoList) {
                                                      return analyseInfoList != null && !analyseInfoList.isEmpty()
                                                              ? analyseInfoList.get(0)
                                                              : null;
                                                  }
                                              }) : Observable.just(null);
    }

    /**
     * 本地在线答疑本地对题目本地纠错
     *
     * @param problemContext 问题上下文
     * @param quizPosition   题目索引
     */
    public static void localCorrectAnswer(final ProblemContext problemContext, final int quizPosition) {
        // The quiz and the answer are looked up by position. If either is missing, nothing is
        // graded.
        Quiz quiz = problemContext.getQuiz(quizPosition);
        Answer userAnswer = problemContext.getUserAnswer(quizPosition);
        if (userAnswer == null || quiz == null) {
            return;
        }
        // result: 1 = right, 2 = wrong
        if (quiz.isGroup()) {
            // In a group, each sub-answer is graded against the sub-quiz at the same index. The
            // parent is right only if every sub-question counted as right. Example: 3
            // sub-questions with 2 right gives rightCount 2, so the parent gets 2. A sub-question
            // skipped for a null quiz or answer is not counted, which also makes the parent 2. A
            // group with zero sub-questions gets 1, since 0 == 0.
            int rightCount = 0;
            for (int subIndex = 0; subIndex < quiz.getSubQuestionCount(); subIndex++) {
                Quiz everyQuiz = quiz.getSubQuestion(subIndex);
                Answer everyUserAnswer = userAnswer.getSubAnswer(subIndex);
                if (everyQuiz == null || everyUserAnswer == null) {
                    continue;
                }
                if (localCorrectIsRight(everyQuiz.getStandardAnswer(), everyUserAnswer)) {
                    rightCount++;
                    everyUserAnswer.setResult(1);
                } else {
                    everyUserAnswer.setResult(2);
                }
            }
            userAnswer.setResult(rightCount == quiz.getSubQuestionCount() ? 1 : 2);
        } else {
            userAnswer.setResult(localCorrectIsRight(quiz.getStandardAnswer(), userAnswer)
                    ? 1
                    : 2);
        }

        // The result is shown only in a single-analyse context and only once the answer is
        // submitted; the grade itself is set in every case.
        if (problemContext.isSingleAnalyseType() && userAnswer.isSubmitted()) {
            quiz.setShowResult(true);
        }
    }

    /**
     * BLANK and BRIEF answers count as right whenever they are done; their content is not
     * compared. Other types are right only when the trimmed content strings are equal. A null user
     * answer or a null standard answer gives false.
     */
    private static boolean localCorrectIsRight(Answer subStandardAnswer, Answer subUserAnswer) {
        boolean isRight = false;
        if (subUserAnswer != null) {
            if (subUserAnswer.getQuizType()
                             .getTypeKey() == QuizTypeKey.BLANK || subUserAnswer.getQuizType()
                                                                                .getTypeKey() ==
                    QuizTypeKey.BRIEF) {
                isRight = subUserAnswer.isDone();
            } else if (subStandardAnswer != null && subUserAnswer.getContentTrimStr()
                                                                 .equals(subStandardAnswer.getContentTrimStr())) {
                isRight = true;
            }
        }
        return isRight;
    }

    /**
     * 更新问题对象及标准答案对象
     *
     * @param context   问题上下文
     * @param quizIndex 题目索引
     * @param questions 题目数据
     */
    public static void updateQuiz(ProblemContext context, int quizIndex, Question questions) {
        // Stays null if a plain question's first sub-question is null; in that case the context
        // receives null at this index.
        Quiz quiz = null;
        QuizType parentQuizType = ExamCodeTable.transformQuizType(questions.getQuestionType());

        // A group quiz takes its body and explanation from the complex fields. Each sub-question
        // becomes a sub-quiz, and its standard answer is added to both the sub-quiz and the
        // parent's standard answer.
        if (parentQuizType != null && parentQuizType.getTypeKey() == QuizTypeKey.GROUP) {
            quiz = new Quiz(parentQuizType);
            quiz.setContent(questions.getComplexBody());
            quiz.setExplain(questions.getComplexExplain());
            Answer standardAnswer = new Answer(parentQuizType);
            for (Question.SubQuestion subQuestion : questions.getSubQuestions()) {
                Quiz subQuiz = new Quiz(ExamCodeTable.transformQuizType(subQuestion.getQuestionType()));
                transformSubQuiz(subQuiz, subQuestion);
                Answer subStandardAnswer = transformStandardAnswer(subQuiz.getQuizType(),
                        subQuestion.getAnswer());
                subQuiz.setStandardAnswer(subStandardAnswer);
                // Sub-answers are added in the same order as sub-quizzes, so index i in
                // getSubAnswer matches getSubQuestion(i) in localCorrectAnswer.
                standardAnswer.addSubAnswer(subStandardAnswer);
                quiz.addSubQuiz(subQuiz);
            }
            quiz.setStandardAnswer(standardAnswer);
        } else {
            // A plain question uses only its first sub-question. An empty sub-question list makes
            // get(0) throw IndexOutOfBoundsException.
            Question.SubQuestion subQuestion = questions.getSubQuestions().get(0);
            if (subQuestion != null) {
                quiz = new Quiz(ExamCodeTable.transformQuizType(subQuestion.getQuestionType()));
                transformSubQuiz(quiz, subQuestion);
                quiz.setStandardAnswer(transformStandardAnswer(quiz.getQuizType(), subQuestion.getAnswer()));
            }
        }
        // The new quiz replaces whatever was stored at this index, including on repeated loads of
        // the same page.
        context.updateQuizByIndex(quizIndex, quiz);
    }

    /**
     * The standard answer is just the server's answer string, typed with the quiz's type. Grading
     * later compares its trimmed content.
     */
    private static Answer transformStandardAnswer(QuizType quizType, String answerStr) {
        //standard answer
        Answer subStandardAnswer = new Answer(quizType);
        subStandardAnswer.setContent(answerStr);
        return subStandardAnswer;
    }

    /**
     * Serializes the score list with the shared Jackson mapper. On a serialization error it prints
     * the stack trace and returns null.
     */
    private static String getStandardScoreJson(List<StandardScoreInfo> standardScoreInfoList) {
        String json;
        try {
            json = ObjectMapperUtils.getMapperInstance().writeValueAsString(standardScoreInfoList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    private static void transformSubQuiz(Quiz quiz, Question.SubQuestion subQuestion) {
        quiz.setContent(subQuestion.getBody());
        // The sub-question score is stored as a serial expand value under a fixed key, since Quiz
        // has no dedicated score field here.
        quiz.putSerialExpand("QUIZ_STANDARD_SCORE_VALUE", subQuestion.getScore());
        quiz.setExplain(subQuestion.getExplain());
        //hand fill other field
        if (quiz.getQuizType().getTypeKey() == QuizTypeKey.JUDGE) {
            quiz.addOption("对");
            quiz.addOption("错");
        } else if (quiz.getQuizType().getTypeKey() == QuizTypeKey.BLANK) {
            filterBlankSpaceSize(quiz, quiz.getContent(), "【");
        } else {
            if (subQuestion.getOptions() != null) {
                for (String str : subQuestion.getOptions()) {
                    quiz.addOption(str);
                }
            }
        }
    }

    /**
     * Adds one option per occurrence of destStr, numbered from the current option count plus one.
     * After each marker it drops the text up to and including that marker and recurses. Example:
     * content "a【x】b【y】" with no options yields 【1】 and then 【2】. If the quiz already has options,
     * the numbering continues after them. The recursion goes as deep as the number of markers.
     */
    private static void filterBlankSpaceSize(Quiz quiz, String quizContent, String destStr) {
        if (TextUtils.isEmpty(quizContent) || TextUtils.isEmpty(destStr) ||
                !quizContent.contains(destStr)) {
            return;
        }
        quiz.addOption("【" + (quiz.getOptionSize() + 1) + "】");
        quizContent = quizContent.substring(quizContent.indexOf(destStr) + destStr.length());
        filterBlankSpaceSize(quiz, quizContent, destStr);
    }
}
