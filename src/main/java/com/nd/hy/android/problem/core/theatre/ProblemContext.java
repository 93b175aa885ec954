/*
 * Holds the data of a running problem session: quizzes and answers in two sparse arrays keyed by
 * real quiz index, plus total count, status, problem type and an optional error-index list.
 * Position-based getters go through getQuizIndexByPosition, which remaps the position through the
 * error list when the type is 16 and then range-checks it, so setTotalQuizCount must be called
 * before any lookup. The counting helpers scan every stored answer, and getUserAnswerIfNullCreate
 * creates and stores a missing answer through the quiz's type.
 */
package com.nd.hy.android.problem.core.theatre;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.ProblemType;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 问题演出上下文，包含演出过程中的数据
 *
 */

public class ProblemContext implements Serializable {

    /** 题目数组 */
    private SerialSparseArray<Quiz> mQuizzes;
    /** 做答数组 */
    private SerialSparseArray<Answer> mUserAnswers;
    /** 总题目数量 */
    private int mTotalQuizCount;
    /** 当前状态 */
    private int mProblemStatus;
    /** 试卷的类型 */
    private int mProblemType;
    /** 错题的索引 */
    private List<Integer> mErrorQuizIndexes;

    /**
     * Status starts at 0, which makes ProblemDrama.action post ON_CREATE; the total count stays 0,
     * so every index check throws until setTotalQuizCount is called.
     */
    public ProblemContext() {
        mQuizzes = new SerialSparseArray<>();
        mUserAnswers = new SerialSparseArray<>();
        mProblemStatus = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存题目
     *
     * @param index 题目索引
     * @param quiz  Quiz对象
     */
    public void updateQuizByIndex(int index, Quiz quiz) {
        // Stored at the real index, without the range check the getters apply.
        mQuizzes.put(index, quiz);
    }

    /**
     * 根据题目索引获取题目
     *
     * @param position 题目索引
     */
    @Nullable
    public Quiz getQuiz(int position) {
        // An out-of-range position throws IllegalArgumentException from the index check rather
        // than returning null.
        return mQuizzes != null ? mQuizzes.get(getQuizIndexByPosition(position)) : null;
    }

    /**
     * 根据题目索引获取题目
     *
     * @param position     题目索引
     * @param subPosition 子题目索引
     * @return Quiz对象
     */
    @Nullable
    public Quiz getQuiz(int position, int subPosition) {
        Quiz quiz = getQuiz(position);
        // A non-negative subPosition selects the sub-question of a group quiz; a negative one, or
        // a non-group quiz, returns the top-level quiz.
        if (quiz != null && quiz.isGroup() && subPosition >= 0) {
            quiz = quiz.getSubQuestion(subPosition);
        }
        return quiz;
    }

    /**
     * 根据真实题目索引获取题目
     *
     * @param index 题目索引
     * @return Quiz对象
     */
    @Nullable
    public Quiz getQuizByIndex(int index) {
        // A real index skips the error-list remapping but is still range-checked.
        checkIndex(index);
        return mQuizzes.get(index);
    }

    /**
     * 题目是否准备完成
     */
    public boolean isQuizReady(int position) {
        return getQuiz(position) != null;
    }

    // ---------------------
    // 答案的存取
    // ---------------------

    /**
     * 保存用户做答
     *
     * @param index 题目索引
     * @param answer 用户做答
     */
    public void updateAnswerByIndex(int index, Answer answer) {
        mUserAnswers.put(index, answer);
    }

    /**
     * 根据真实题目索引获取用户做答
     *
     * @param index 题目索引
     * @return 用户做答
     */
    @Nullable
    public Answer getUserAnswerByIndex(int index) {
        checkIndex(index);
        return mUserAnswers.get(index);
    }

    /**
     * 获取用户做答
     *
     * @param position 题目索引
     * @return 用户做答
     */
    @Nullable
    public Answer getUserAnswer(int position) {
        // Answers sit under the real index, so with type 16 and error list [4, 9], position 1
        // reads the answer at index 9.
        return mUserAnswers.get(getQuizIndexByPosition(position));
    }

    /**
     * 获取用户做答，如果没有则创建一个空的并保存起来
     *
     * @param position 题目索引
     */
    @Nullable
    public Answer getUserAnswerIfNullCreate(int position) {
        // -1 means no sub-answer, so the top-level answer is returned and created if missing.
        return getUserAnswerIfNullCreate(position, -1);
    }

    /**
     * 根据题目索引获取用户做答
     *
     * @param position     题目索引
     * @param subPositionPosition 子题目索引
     * @return 用户做答对象
     */
    @Nullable
    public Answer getUserAnswer(int position, int subPositionPosition) {
        Answer userAnswer = getUserAnswer(position);
        Quiz quiz = getQuiz(position);
        // The sub-answer is taken only when both answer and quiz exist and the quiz is a group;
        // otherwise the top-level answer, possibly null, is returned.
        if (userAnswer != null && quiz != null && quiz.isGroup() && subPositionPosition >= 0) {
            userAnswer = userAnswer.getSubAnswer(subPositionPosition);
        }
        return userAnswer;
    }

    /**
     * 根据题目索引获取用户做答
     *
     * @param position     题目索引
     * @param subPositionPosition 子题目索引
     * @return 用户做答对象
     */
    @Nullable
    public Answer getUserAnswerIfNullCreate(int position, int subPositionPosition) {
        Answer userAnswer = getUserAnswer(position);
        Quiz quiz = getQuiz(position);
        // Nothing is created while the quiz is not loaded, so the result can still be null.
        if (quiz != null) {
            if (userAnswer == null) {
                QuizType quizType = quiz.getQuizType();
                if (quizType != null) {
                    // The quiz's type decides the answer shape, e.g. a choice type returns an
                    // Answer bound to itself; a quiz without a type gets a plain Answer.
                    userAnswer = quizType.createUserAnswer(quiz);
                } else {
                    userAnswer = new Answer();
                }
                // Saved under the real index, so the next call for the same position finds it
                // instead of creating another.
                updateAnswerByIndex(getQuizIndexByPosition(position), userAnswer);
            }
            // The stored top-level answer stays in the array; only the returned value narrows to
            // the sub-answer.
            if (quiz.isGroup() && subPositionPosition >= 0) {
                userAnswer = userAnswer.getSubAnswer(subPositionPosition);
            }
        }
        return userAnswer;
    }

    /**
     * 返回做答多少的容器
     *
     * @return 用户做答容器
     */
    @NonNull
    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }

    /**
     * 获取已做题目的数量
     *
     * @return 已做题目数量
     */
    public int getDoneCount() {
        // Counts over every stored answer, not just those within getCurrentQuizCount; empty slots
        // and answers that are not done are skipped.
        int size = 0;
        for (int index = 0; index < mUserAnswers.size(); index++) {
            int key = mUserAnswers.keyAt(index);
            Answer userAnswer = mUserAnswers.get(key);
            if (userAnswer != null && userAnswer.isDone()) {
                size++;
            }
        }
        return size;
    }

    /**
     * 获取已提交题目的数量
     *
     * @return 已提交题目的数量
     */
    public int getSubmitCount() {
        int size = 0;
        for (int index = 0; index < mUserAnswers.size(); index++) {
            int key = mUserAnswers.keyAt(index);
            Answer userAnswer = mUserAnswers.get(key);
            if (userAnswer != null && userAnswer.isSubmitted()) {
                size++;
            }
        }
        return size;
    }

    /**
     * 获取正确题目的数量
     *
     * @return 已做正确的数量
     */
    public int getRightCount() {
        // Only stored answers can count, so unanswered quizzes never add to the right count.
        int size = 0;
        for (int index = 0; index < mUserAnswers.size(); index++) {
            int key = mUserAnswers.keyAt(index);
            Answer userAnswer = mUserAnswers.get(key);
            if (userAnswer != null && userAnswer.isRight()) {
                size++;
            }
        }
        return size;
    }

    /**
     * 根据位置获取指定题目是否已做
     *
     * @param position 题目索引
     * @return 是否已做
     */
    public boolean isQuizDone(int position) {
        Answer userAnswer = getUserAnswer(position);
        return userAnswer != null && userAnswer.isDone();
    }

    /**
     * 试卷中是否有已做的题目
     *
     * @return 是否有已做的题目
     */
    public boolean isPaperDone() {
        boolean isPaperDone = false;
        // Stops at the first done answer; an empty answer array gives false.
        for (int index = 0; index < mUserAnswers.size(); index++) {
            int key = mUserAnswers.keyAt(index);
            Answer userAnswer = mUserAnswers.get(key);
            if (userAnswer != null) {
                if (userAnswer.isDone()) {
                    isPaperDone = true;
                    break;
                }
            }
        }
        return isPaperDone;
    }

    /**
     * 获取
     * 根据当前position获取对应的实际index
     * 对于先做和延时答疑，它们的区别是：position和index一样；
     * 但是对于错题巩固来说，单独记录了实际index差异，就使用这个方法进行转换
     * （position是当前题目顺序，index是作为id获取原有数据）
     *
     * @param position 当前题号
     * @return 真实索引
     */
    public int getQuizIndexByPosition(int position) {
        int index = position;
        // Remapping needs type 16, a set error list and a position inside it: with list [4, 9],
        // position 1 becomes 9, while position 2 stays 2 and is checked as a real index.
        if (mProblemType == 16 && mErrorQuizIndexes != null && position < mErrorQuizIndexes.size()) {
            index = mErrorQuizIndexes.get(position);
        }
        // The check runs after remapping, so an error-list entry at or beyond the total count also
        // throws.
        checkIndex(index);
        return index;
    }

    /**
     * 获取当前题目总数。
     * 对于先做和延时答疑来说就是总数；对于错题巩固来说是错题的数量
     *
     * @return 总数
     */
    public int getCurrentQuizCount() {
        // With type 16 and list [4, 9] this is 2, whatever the total; otherwise it is the total
        // count.
        return mProblemType == 16 && mErrorQuizIndexes != null ? mErrorQuizIndexes.size() : mTotalQuizCount;
    }


    private void checkIndex(int index) {
        // Valid real indexes are 0 to mTotalQuizCount - 1; with a total of 0 every index is
        // rejected.
        if (index < 0 || index >= mTotalQuizCount) {
            throw new IllegalArgumentException("index overflow. index:" + index + " mTotalQuizCount :" + mTotalQuizCount);
        }
    }

    public boolean isNormalResponseType() {
        return mProblemType == 1;
    }

    public boolean isResponseType(int position) {
        // Passes the quiz at this position, which may be null if not loaded; an out-of-range
        // position throws before ProblemType is asked.
        return ProblemType.isResponseType(getQuiz(position), mProblemType);
    }

    public boolean isSingleAnalyseType() {
        return mProblemType == 3;
    }

    public boolean isReviewResponseType() {
        return mProblemType == 2;
    }

    public boolean isAnalyseType(int position) {
        return ProblemType.isAnalyseType(getQuiz(position), mProblemType);
    }

    /***
     * 获取试题总数
     *
     * @return 试题总数
     */
    public int getQuizTotalCount() {
        return mTotalQuizCount;
    }

    public void setTotalQuizCount(int quizCount) {
        mTotalQuizCount = quizCount;
    }

    /**
     * The context keeps the caller's array object itself, so later changes through either
     * reference are shared.
     */
    public void setUserAnswers(SerialSparseArray<Answer> userAnswers) {
        mUserAnswers = userAnswers;
    }

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public void setProblemType(int problemType) {
        mProblemType = problemType;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public List<Integer> getErrorQuizIndexes() {
        return mErrorQuizIndexes;
    }

    /**
     * The list is read on every lookup, but only changes mapping and counts while the type is 16.
     */
    public void setErrorQuizIndexes(List<Integer> errorQuizIndexes) {
        mErrorQuizIndexes = errorQuizIndexes;
    }
}
