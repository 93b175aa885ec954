/*
 * Moves a user's answers between the in-memory problem context, the local database and the server.
 * Each answer becomes an AnswerInfo by parsing its content string and looking up its question id
 * from its paper index, and answers that fail to parse are left out. A single answer is written to
 * the database and then flagged as saved locally. Batches of unsubmitted answers are sent to the
 * server, then flagged as submitted, then removed from the database, in that order. The save
 * methods emit true without any I/O when there is nothing to save.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description :  恢复答案 用于提交还原
 * 提交及恢复 本地还原--数据库读取的答案{将本地答案转成答案对象} 远程提交--网络提交{将本地的未提交答案重新提交至服务器}
 */

public class QtiAnswerRestoreManager {


    /**
     * An answer that is missing, already saved locally or already submitted is skipped. So once a
     * save has succeeded, repeat calls for the same position emit true without writing again.
     */
    public static Observable<Boolean> saveSingleAnswerToDb(ProblemContext problemContext, MeasureProblemConfig config, int position) {
        Answer userAnswer = problemContext.getUserAnswer(position);

        Observable<Boolean> resultObservable;
        if (userAnswer == null || userAnswer.isSaveLocal() || userAnswer.isSubmitted()) {
            // 没有答案 或 当前题目已保存到本地 或者 已被提交成功
            resultObservable = Observable.just(true);
        } else {
            int quizIndex = problemContext.getQuizIndexByPosition(position);
            // restoreAnswerInfo returns null for an answer whose content does not parse.
            final AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, quizIndex);
            if (answerInfo != null) {
                // The exam and session ids come from the config, not the answer. This scopes the
                // row the same way deleteDbAnswerInfo in saveAnswerToRemote later scopes its
                // delete.
                answerInfo.setExamId(config.getExamId());
                answerInfo.setSessionId(config.getSessionId());
                resultObservable = ExamDataLayerHelper.INSTANCE.getProblemService()
                        .saveAnswerInfoToDb(answerInfo)
                        .doOnNext(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Flags the answer with whatever the database reported, so a false
                                // result leaves it eligible for the next save call.
                                userAnswer.setSaveLocal(aBoolean);
                            }
                        });
            } else {
                // 没有此答案
                resultObservable = Observable.just(true);
            }

        }
        return resultObservable;
    }


    /**
     * 通过本地用户答案 还原出答案信息对象
     *
     * @param userAnswer    用户答案对象
     * @param quizIndex     当前题目下标
     * @return 用户答案信息对象
     */
    public static AnswerInfo restoreAnswerInfo(@NonNull Answer userAnswer, int quizIndex) {
        AnswerInfo answerInfo = new AnswerInfo();
        try {
            // A parse failure gives null, so the answer is not saved or submitted without its
            // content.
            Object qtiAnswer = ObjectMapperUtils.getMapperInstance().readValue(userAnswer.getContentStr(), Object.class);
            answerInfo.setQtiAnswer(qtiAnswer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The question id is resolved through QtiPaperManager from a paper index, so callers must
        // pass a paper index, not a display position.
        answerInfo.setQuestionId(QtiPaperManager.getQuizIdByIndex(quizIndex));
        answerInfo.setCostSecond((int) userAnswer.getCostSecond());
        return answerInfo;
    }



    /**
     * Sends a prepared list in one request. The matching answers are flagged as submitted and
     * their rows deleted only after the server emits a result. On an error neither step runs, so
     * the local rows remain. The emitted Boolean is the delete result, not the submit result.
     */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext problemContext, final MeasureProblemConfig config, final List<AnswerInfo> userAnswerInfoList) {
        return userAnswerInfoList == null || userAnswerInfoList.isEmpty()
                ? Observable.just(true)
                : ExamDataLayerHelper.INSTANCE.getProblemService()
                .saveAnswerInfoListToRemoteV2(config.getExamId(), config.getSessionId(), userAnswerInfoList)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String resultString) {
                        // 提交成功,将答案设置成已提交
                        for (AnswerInfo answerInfo : userAnswerInfoList) {
                            // The question id is mapped back to a paper index because
                            // problemContext stores answers by index. If no answer is found there,
                            // nothing is flagged for that entry.
                            int quizIndex = QtiPaperManager.getQuizIndexById(answerInfo.getQuestionId());
                            Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
                            if (userAnswer != null) {
                                userAnswer.setSubmitted(true);
                            }
                        }
                        Ln.d("success");
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String result) {
                        // 从数据库删除提交过的答案
                        List<String> questionIds = new ArrayList<>();
                        // Deletes by exactly the question ids that were sent, scoped by the
                        // config's exam and session.
                        for (AnswerInfo answerInfo : userAnswerInfoList) {
                            questionIds.add(answerInfo.getQuestionId());
                        }
                        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                .deleteDbAnswerInfo(config.getExamId(), config.getSessionId(), questionIds);
                    }
                });
    }



    /**
     * 提交远程用户答案
     *
     * @param problemContext 用于获取用户答案
     */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext problemContext, MeasureProblemConfig config, boolean isSubmit) {
        // The batch holds every answer in the context that passes isUserAnswerNeedSubmit and
        // parses.
        List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(problemContext, isSubmit);
        return userAnswerInfoList == null || userAnswerInfoList.isEmpty()
                ? Observable.just(true)
                : saveAnswerToRemote(problemContext, config, userAnswerInfoList);
    }

    /**
     * 单个答案提交远程用户答案
     *
     * @param problemContext 用于获取用户答案
     */
    public static Observable<Boolean> saveSingleAnswerToRemote(final ProblemContext problemContext, MeasureProblemConfig config, int position) {
        // This list is not filtered by the submitted flag. The answer at that position is sent
        // whenever it exists and parses.
        List<AnswerInfo> userAnswerInfoList = getSingleNeedSubmittedAnswerInfoList(problemContext, position);
        return userAnswerInfoList == null || userAnswerInfoList.isEmpty()
                ? Observable.just(true)
                : saveAnswerToRemote(problemContext, config, userAnswerInfoList);
    }

    /**
     * The count is taken after unparsable answers are dropped, so it matches what
     * saveAnswerToRemote would send for the same isSubmit.
     */
    public static int getNeedSubmittedUserAnswerSize(final ProblemContext problemContext, boolean isSubmit) {
        List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(problemContext, isSubmit);
        return userAnswerInfoList == null ? 0 : userAnswerInfoList.size();
    }


    /**
     * 获取用户答案信息对象列表
     * 提交所有未提交的用户答案；如果isSubmit为false且题目类型为3，
     * 只提交已显示结果的题目
     *
     * @param problemContext 用于获取用户答案
     * @param isSubmit       提交类型 是否交卷
     * @return 用户答案信息列表
     */
    public static List<AnswerInfo> getNeedSubmittedAnswerInfoList(final ProblemContext problemContext, boolean isSubmit) {
        List<AnswerInfo> answerInfoList = new ArrayList<>();

        SerialSparseArray<Answer> userAnswers = problemContext.getUserAnswers();
        for (int i = 0; i < userAnswers.size(); i++) {
            // keyAt gives the paper index used as the sparse array key, so only questions with an
            // answer entry are visited.
            int quizIndex = userAnswers.keyAt(i);
            Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
            if (isUserAnswerNeedSubmit(problemContext, userAnswer, quizIndex, isSubmit)) {
                AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, quizIndex);
                if (answerInfo != null) {
                    answerInfoList.add(answerInfo);
                }
            }
        }
        return answerInfoList;
    }

    /**
     * 判断答案是否需要提交服务器
     *
     * @param problemContext 用于获取题目信息
     * @param userAnswer     用户答案
     * @param quizIndex      题目下标
     * @param isSubmit       提交类型 是否交卷
     * @return true 需要提交服务器 false 不需要提交服务器
     */
    private static boolean isUserAnswerNeedSubmit(final ProblemContext problemContext, Answer userAnswer, int quizIndex, boolean isSubmit) {
        boolean isAnswerNeedSubmit = userAnswer != null && !userAnswer.isSubmitted();

        // Example: with isSubmit false and problem type 3, an unsubmitted answer whose quiz has
        // isShowResult false is held back; with isSubmit true the same answer is sent.
        if (!isSubmit && problemContext.getProblemType() == 3) {
            // 非交卷且题目类型为3时，只提交已显示结果的题目
            Quiz quiz = problemContext.getQuiz(quizIndex);
            return quiz != null && quiz.isShowResult() && isAnswerNeedSubmit;
        } else {
            // 提交所有未提交的答案
            return isAnswerNeedSubmit;
        }
    }

    /**
     * 单个用户答案信息对象列表
     *
     * @param problemContext 用于获取用户答案
     * @param position       当前题目位置
     * @return 用户答案信息列表
     */
    public static List<AnswerInfo> getSingleNeedSubmittedAnswerInfoList(final ProblemContext problemContext, int position) {
        List<AnswerInfo> answerInfoList = new ArrayList<>();
        // position is converted to a paper index for both the lookup and the question id.
        int quizIndex = problemContext.getQuizIndexByPosition(position);
        Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
        if (userAnswer != null) {
            AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, quizIndex);
            if (answerInfo != null) {
                answerInfoList.add(answerInfo);
            }
        }
        return answerInfoList;
    }



    /**
     * 添加或删除标记题目到本地数据库
     */
    public static Observable<Boolean> saveLocalMarksInfo(MeasureProblemConfig measureProblemConfig, boolean isMark, int position) {
        // The position is stored directly as the question index with no conversion, together with
        // the current user id from UcManager.
        AnswerMarkInfo answerMarkInfo = new AnswerMarkInfo();
        answerMarkInfo.setUserId(UcManager.getUserId());
        answerMarkInfo.setExamId(measureProblemConfig.getExamId());
        answerMarkInfo.setSessionId(measureProblemConfig.getSessionId());
        answerMarkInfo.setQuestionIndex(position);
        answerMarkInfo.setMark(isMark);
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveLocalUserMark(answerMarkInfo);
    }



}
