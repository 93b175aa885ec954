/*
 * Serializable model of one question or a question group: it holds the QuizType that judges it,
 * the stem text, option texts, nested sub-quizzes, the standard answer, an explanation, a
 * show-result flag and a map of extra Serializable values. Lists and the map are created lazily on
 * first add or put, so getOptions, getSubQuizzes and getSerialExpandMap may return null, while the
 * count and lookup helpers return 0 or null instead. The quiz types read getOptionSize,
 * getStandardAnswer and getSubQuizzes to shape and check answers.
 */
package com.nd.hy.android.problem.core.model.quiz;

import android.support.annotation.NonNull;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题(包括题组)
 */
public class Quiz implements Serializable {

    /**
     * Left null by the no-argument constructor; isGroup then returns false.
     */
    private QuizType mQuizType;

    private String mContent;
    private List<String> mOptions;
    private List<Quiz> mSubQuizzes;

    private Answer mStandardAnswer;//标准答案
    private String mExplain;//解析
    private boolean mIsShowResult;//是否为展示结果界面
    /**
     * Values are Serializable so they travel with the quiz when it is serialized.
     */
    private Map<String, Serializable> mSerialExpandMap;


    public Quiz() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Quiz(@NonNull QuizType quizType) {
        this.mQuizType = quizType;
    }

    public boolean isGroup() {
        return mQuizType != null && mQuizType.getTypeKey() == QuizTypeKey.GROUP;
    }

    public boolean isSingleChoice() {
        // Judge questions count as single choice too; unlike isGroup this needs a non-null type.
        return mQuizType.getTypeKey() == QuizTypeKey.SINGLE || mQuizType.getTypeKey() == QuizTypeKey.JUDGE;
    }

    public void addSubQuiz(Quiz subQuiz) {
        if (mSubQuizzes == null) {
            mSubQuizzes = new ArrayList<>();
        }
        mSubQuizzes.add(subQuiz);
    }

    public void addOption(String option) {
        if (mOptions == null) {
            mOptions = new ArrayList<>();
        }
        mOptions.add(option);
    }

    public int getOptionSize() {
        return mOptions == null ? 0 : mOptions.size();
    }

    public Quiz getSubQuestion(int index){
        // Returns null only when no list exists; an out-of-range index on an existing list throws
        // IndexOutOfBoundsException.
        return mSubQuizzes == null ? null : mSubQuizzes.get(index);
    }

    public int getSubQuestionCount() {
        return mSubQuizzes != null ? mSubQuizzes.size() : 0;
    }

    public void putSerialExpand(String key, Serializable value) {
        if (mSerialExpandMap == null) {
            mSerialExpandMap = new HashMap<>();
        }
        mSerialExpandMap.put(key, value);
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpandMap == null ? null : mSerialExpandMap.get(key);
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public void setOptions(List<String> options) {
        this.mOptions = options;
    }

    public List<Quiz> getSubQuizzes() {
        return mSubQuizzes;
    }

    /**
     * Stores the given list itself; the List overload below does the same, and an ArrayList
     * argument picks this one.
     */
    public void setSubQuizzes(ArrayList<Quiz> subQuizzes) {
        this.mSubQuizzes = subQuizzes;
    }

    public Answer getStandardAnswer() {
        return mStandardAnswer;
    }

    public void setStandardAnswer(Answer standardAnswer) {
        this.mStandardAnswer = standardAnswer;
    }

    public String getExplain() {
        return mExplain;
    }

    public void setExplain(String explain) {
        this.mExplain = explain;
    }

    public void setSubQuizzes(List<Quiz> subQuizzes) {
        this.mSubQuizzes = subQuizzes;
    }

    public boolean isShowResult() {
        return mIsShowResult;
    }

    public void setShowResult(boolean showResult) {
        mIsShowResult = showResult;
    }

    public Map<String, Serializable> getSerialExpandMap() {
        return mSerialExpandMap;
    }

    public void setSerialExpandMap(Map<String, Serializable> serialExpandMap) {
        mSerialExpandMap = serialExpandMap;
    }
}
