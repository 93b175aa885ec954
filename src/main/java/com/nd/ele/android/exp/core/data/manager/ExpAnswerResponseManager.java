/*
 * Loads a user's exam answers from the remote answer service and writes them into the
 * ExpCacheManager singleton and the ProblemContext. The paper-level calls, getUserPaperAnswer and
 * startPaper, turn a UserPaperAnswer into a StartAnswerInfo holding the end time, elapsed
 * milliseconds and quiz position. The per-question calls page through answer records 100 at a
 * time, rebuilding each Answer from its JSON and scoring it through updateUserAnswerResult.
 * startPaper consults the same singleton for the start state and the paper answer id. Each
 * Observable emits true on success and passes service errors through unchanged.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExpAnswerResponseManager {
    /**
     * Sets the page size for answer-list requests. It also fixes each next page's offset, which is
     * the page number plus one, multiplied by this value.
     */
    private static final int PAGE_SIZE = 100;

    public ExpAnswerResponseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据会话id，获取试卷答案
     *
     * @param expCoreConfig 实验配置信息
     * @return 布尔类型的被观察者, 表示是否成功
     */
    public static Observable<Boolean> getUserPaperAnswer(final ExpCoreConfig expCoreConfig) {
        return ExpDataLayerHelper.INSTANCE.getAnswerService().getUserPaperAnswer(expCoreConfig.getSessionId())
                .map(new Func1<UserPaperAnswer, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(UserPaperAnswer userPaperAnswer) {
                        // Caches the paper answer with quiz position 0. True is emitted for any
                        // value that arrives, even null, which updateUserPaperAnswer ignores.
                        updateUserPaperAnswer(userPaperAnswer, 0);
                        return true;
                    }
                });
    }

    /**
     * 开始做题，获取开始做题信息
     *
     * @param expCoreConfig 实验配置信息
     * @param quizPosition  习题位置
     * @return 布尔类型的被观察者, 表示是否成功
     */
    public static Observable<Boolean> startPaper(final ExpCoreConfig expCoreConfig, final int quizPosition) {
        // The remote start call is made only when the cache reports the paper as not started and
        // the config asks for a remote timer. Otherwise, only the quiz position is recorded in the
        // cached start info, and true is emitted at once with no network call.
        if (ExpCacheManager.getInstance().isUnStart() && expCoreConfig.isStartRemoteTimer()) {
            return ExpDataLayerHelper.INSTANCE.getAnswerService().startPaper(ExpCacheManager.getInstance().getUserPaperAnswerId())
                    .map(new Func1<UserPaperAnswer, Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Boolean call(UserPaperAnswer userPaperAnswer) {
                            // Unlike getUserPaperAnswer, this stores the caller's quiz position
                            // together with the refreshed timing.
                            updateUserPaperAnswer(userPaperAnswer, quizPosition);
                            return true;
                        }
                    });
        } else {
            ExpCacheManager.getInstance().setStartAnswerInfoQuizPosition(quizPosition);
            return Observable.just(true);
        }
    }

    /**
     * 根据会话id获取用户答案
     *
     * @param problemContext 习题上下文
     * @param expCoreConfig  实验配置信息
     * @return 布尔类型的被观察者, 表示是否成功
     */
    public static Observable<Boolean> getUserAnswerInfoList(final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        // Starts paging at offset 0 and page 0. The returned Observable emits its final true only
        // after the last page has been processed.
        return getPageUserAnswerInfoList(problemContext, expCoreConfig, 0, 0);
    }

    /**
     * 分页获取习题答案信息
     *
     * @param problemContext 习题上下文
     * @param expCoreConfig  实验配置信息
     * @param startPosition  分页起始位置
     * @param pageNo         当前页码
     * @return 布尔类型的被观察者, 表示是否成功
     */
    private static Observable<Boolean> getPageUserAnswerInfoList(final ProblemContext problemContext,
                                                                 final ExpCoreConfig expCoreConfig,
                                                                 final int startPosition, final int pageNo) {
        // The filter "session_id eq <id>" is URL-encoded with Uri.encode, so its spaces become %20
        // before it goes into the request.
        String filter = Uri.encode("session_id" + " eq " + expCoreConfig.getSessionId());

        return ExpDataLayerHelper.INSTANCE.getAnswerService().getUserAnswerInfoList(filter, startPosition, PAGE_SIZE)
                .doOnNext(new Action1<PagerContainer<UserAnswerInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(PagerContainer<UserAnswerInfo> userAnswerInfoPagerContainer) {
                        // Each record on this page is written into the context before flatMap
                        // decides whether to fetch more, so pages are applied in order.
                        if (userAnswerInfoPagerContainer != null) {
                            List<UserAnswerInfo> userAnswerInfoList = userAnswerInfoPagerContainer.getItems();
                            if (userAnswerInfoList != null && !userAnswerInfoList.isEmpty()) {
                                for (UserAnswerInfo userAnswerInfo : userAnswerInfoList) {
                                    updateUserAnswer(problemContext, userAnswerInfo);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<PagerContainer<UserAnswerInfo>, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(PagerContainer<UserAnswerInfo> userAnswerInfoPagerContainer) {
                        // Computes the offset of the next page. For example, with a total of 250,
                        // pages are fetched at 0, 100 and 200; paging then stops because 250 <=
                        // 300.
                        int startPosition = (pageNo + 1) * PAGE_SIZE;

                        if (userAnswerInfoPagerContainer == null // 没有答案信息
                                || (userAnswerInfoPagerContainer.getTotal() <= startPosition)) { // 已获取完所有答案
                            return Observable.just(true);
                        } else {
                            // Each further page is a recursive call chained through flatMap, so
                            // one request is issued per page rather than in a loop.
                            return getPageUserAnswerInfoList(problemContext, expCoreConfig, startPosition, pageNo + 1);
                        }

                    }
                });
    }


    /**
     * 更新用户当前试卷答案信息
     *
     * @param userPaperAnswer 试卷答案
     * @param quizPosition    习题位置
     */
    private static void updateUserPaperAnswer(UserPaperAnswer userPaperAnswer, int quizPosition) {
        if (userPaperAnswer != null) {
            // The end-time string is turned into a long by TimeUtils.formatLong and used as the
            // submit time.
            long submitTimeMs = TimeUtils.formatLong(userPaperAnswer.getEndTime());
            int answerTime = userPaperAnswer.getAnswerTime();

            // 仅正数的答题时间换算为毫秒
            long takeTimeMs = answerTime <= 0 ? (long) answerTime : answerTime * 1000;
            // Seconds above zero are scaled to milliseconds, so 90 becomes 90000, while 0 or -1
            // passes through as 0 or -1.
            StartAnswerInfo startAnswerInfo = new StartAnswerInfo(submitTimeMs, takeTimeMs, quizPosition);

            // Both the paper answer and the start info are replaced in the singleton. A null
            // userPaperAnswer skips this and leaves the previous cached values in place.
            ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
            ExpCacheManager.getInstance().setStartAnswerInfo(startAnswerInfo);
        }
    }

    /**
     * 获取用户未回答的第一个题目的位置
     *
     * @param problemContext 习题上下文
     * @return 习题位置
     */
    public static int getFirstResponsePosition(ProblemContext problemContext) {
        // Scans from the first quiz and stops at the first slot that has no answer or an answer
        // not marked done. For example, if quizzes 0 and 1 are done and quiz 2 is empty, it
        // returns 2.
        int i = 0;
        for (; i < problemContext.getQuizTotalCount(); i++) {
            Answer answer = problemContext.getUserAnswer(i);
            if (answer == null || !answer.isDone()) {
                break;
            }
        }

        // 如果全部题目都已做完就，去到最后一题
        if (i >= problemContext.getQuizTotalCount()) {
            // When every quiz is done, the last index is returned. With zero quizzes the loop
            // never runs and this yields -1.
            i = problemContext.getQuizTotalCount() - 1;
        }
        return i;
    }

    /**
     * 解析并将答案结果填充到答案对象中
     *
     * @param problemContext 习题上下文
     * @param quizAnswer     答案对象Answer
     * @param userAnswerMap  用户答案Map
     * @param position       习题位置
     */
    public static void updateUserAnswerResult(ProblemContext problemContext, Answer quizAnswer, Map userAnswerMap, int position) {
        // A null or empty map, or a null answer, leaves quizAnswer unchanged. Each Map-valued
        // entry is one sub quiz and is matched to a sub answer by counting order (subPosition),
        // not by its key. The map's iteration order therefore decides which sub answer receives
        // which result.
        if (userAnswerMap != null && !userAnswerMap.isEmpty() && quizAnswer != null) {
            int doneCount = 0; // 小题作答数量
            int correctCount = 0; // 小题正确结果数量
            int subPosition = 0;

            Iterator<Object> iterator = userAnswerMap.keySet().iterator();
            while (iterator.hasNext()) {
                Object keyObj = iterator.next();
                Object subMapObj = userAnswerMap.get(keyObj);

                // 不为null且为Map则认为是一个小题内容
                if (subMapObj != null && subMapObj instanceof Map) {
                    int quizResult = 0; // 小题的结果
                    // A missing sub answer is built from the matching sub question's type, or from
                    // an unknown type if the quiz or sub question is absent. It is then inserted,
                    // so it is filled in below and later reads find it.
                    Answer subQuizAnswer = quizAnswer.getSubAnswer(subPosition);

                    if (subQuizAnswer == null) {
                        Ln.d("subUserAnswer is null.");
                        Quiz question = problemContext.getQuiz(position);
                        Quiz subQuiz = null;
                        if (question != null) {
                            subQuiz = question.getSubQuestion(subPosition);
                            if (subQuiz != null) {
                                subQuizAnswer = new Answer(subQuiz.getQuizType());
                            }
                        }

                        if (subQuizAnswer == null) {
                            subQuizAnswer = new Answer(new QtiUnknownQuizType());
                        }
                        quizAnswer.addSubAnswer(subPosition, subQuizAnswer);
                    }

                    Map subMap = (Map) subMapObj;
                    Object stateObj = subMap.get("state");
                    // A state of "PASSED" counts the sub quiz as both done and correct, with
                    // result 1, and skips the value list.
                    if (stateObj != null && stateObj instanceof String && "PASSED".equals(stateObj)) {
                        doneCount++;
                        correctCount++;
                        quizResult = 1;
                    } else {
                        Object value = subMap.get("value");
                        // Otherwise, the first non-empty string in the value list marks the sub
                        // quiz done with result 16, and the loop breaks after it. A missing list,
                        // or one holding only empty strings, leaves the result at 0.
                        if (value != null && value instanceof ArrayList) {
                            List valueList = (ArrayList) value;
                            for (Object object : valueList) {
                                if (object != null && object instanceof String) {
                                    String valueStr = (String) object;
                                    if (valueStr.length() > 0) {
                                        doneCount++;
                                        quizResult = 16;

                                        // For problem type 3, the 16 is converted by sub quiz
                                        // type: it becomes 1 for blank or brief types and 2 for
                                        // other known types. Only a converted 1 counts as correct.
                                        if (problemContext.getProblemType() == 3) {
                                            quizResult = transferSingleAnalyseAnswerResult(subQuizAnswer.getQuizType(), quizResult);
                                            if (quizResult == 1) {
                                                correctCount++;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }

                        }
                    }

                    subQuizAnswer.setResult(quizResult);
                    subPosition++;
                }
            }

            // The whole answer's result is 1 when every sub quiz counted as correct. Otherwise it
            // is 16 if any sub quiz was done, else 0, and for problem type 3 that value goes
            // through the same type conversion. For example, three subs with two PASSED and one
            // non-empty value give doneCount 3, correctCount 2 and result 16.
            int result = 0;
            // Compared to the number of sub quizzes (Map entries), so a non-Map value in the map
            // does not keep the answer from result 1.
            if (subPosition > 0 && correctCount == subPosition) {
                result = 1;
            } else {
                if (doneCount > 0) {
                    result = 16;
                }

                // 习题类型为3时，按题型转换结果
                if (problemContext.getProblemType() == 3) {
                    result = transferSingleAnalyseAnswerResult(quizAnswer.getQuizType(), result);
                }
            }
            quizAnswer.setResult(result);
        }
    }

    /**
     * 单题解析中，将题目类型对应的结果进行转换
     *
     * @param quizType         QuizType对象
     * @param userAnswerResult 答案正确性
     * @return 新的答案正确性
     */
    private static int transferSingleAnalyseAnswerResult(QuizType quizType, int userAnswerResult) {
        // A null or unknown type keeps the input. For known types only 16 is changed, becoming 1
        // for BLANK and BRIEF and 2 for all others, while 0 and 1 pass through. For example, a
        // MULTI answer with 16 becomes 2.
        int result = userAnswerResult;
        if (quizType != null) {
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey != QuizTypeKey.UNKNOWN) {
                if (result == 16) {
                    if (quizTypeKey == QuizTypeKey.BLANK || quizTypeKey == QuizTypeKey.BRIEF) {
                        result = 1;
                    } else {
                        result = 2;
                    }
                }
            }
        }

        return result;
    }


    /**
     * 更新用户当前习题答案
     *
     * @param problemContext 习题上下文
     * @param userAnswerInfo 试卷答案
     */
    public static void updateUserAnswer(ProblemContext problemContext, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            // The question id is resolved to a paper index, and a fresh Answer is built from that
            // question's type. Any answer already in the context at that index is replaced.
            int position = ExpPaperManager.findQuizIndexById(userAnswerInfo.getQuestionId());

            Answer answer = null;
            Quiz question = problemContext.getQuiz(position);
            if (question != null) {
                answer = new Answer(question.getQuizType());
            }

            if (answer == null) {
                answer = new Answer(new QtiUnknownQuizType());
            }

            // The sub answers are rebuilt into one JSON string. That string becomes the answer
            // content and is also parsed as a Map for scoring.
            String userAnswerJson = ExpAnswerRestoreManager.restoreUserAnswerJson(userAnswerInfo.getSubs());

            //设置用户回答的答案
            answer.setContent(userAnswerJson);
            if (!TextUtils.isEmpty(userAnswerJson)) {
                try {
                    // A parse failure is only printed. The answer is still saved with its raw
                    // content, and no result is set by this method.
                    Map userAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
                    updateUserAnswerResult(problemContext, answer, userAnswerMap, position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Every restored answer is flagged as submitted and given the server's cost seconds
            // before it replaces the context entry at that index.
            answer.setSubmitted(true);
            answer.setCostSecond(userAnswerInfo.getCostSeconds());
            problemContext.updateAnswerByIndex(position, answer);
        }
    }
}
