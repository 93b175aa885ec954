/*
 * Integer problem-type constants, plus helpers that decide for each quiz whether it shows in
 * analyse or response form.
 */
package com.nd.hy.android.problem.core.model;

import com.nd.hy.android.problem.core.model.quiz.Quiz;

/**
 * 做题类型：1 作答，2 回顾作答，3 单题解析（作答后即显示解析），4 闯关；16 错题解析，17 全部解析。
 * 16 及以上为解析类型。
 */
public final class ProblemType {

    public static final int NORMAL_RESPONSE = 1;
    public static final int REVIEW_RESPONSE = 2;
    public static final int SINGLE_ANALYSE = 3;
    public static final int PASS_BARRIER = 4;
    public static final int ERROR_ANALYSE = 16;
    public static final int ALL_ANALYSE = 17;

    private ProblemType() {
    }

    /**
     * 该题是否以解析方式显示：解析类型的卷子，或单题解析中已显示结果的题。
     */
    public static boolean isAnalyseType(Quiz quiz, int problemType) {
        // This is a bit test on 16. For example, 16 & 16 and 17 & 16 are nonzero, so they are
        // analyse types, while 1 to 4 give 0.
        if ((problemType & ERROR_ANALYSE) != 0) {
            return true;
        }
        // Single-analyse quizzes switch to analyse form only once the quiz shows its result; a
        // null quiz stays in response form.
        return problemType == SINGLE_ANALYSE && quiz != null && quiz.isShowResult();
    }

    public static boolean isResponseType(Quiz quiz, int problemType) {
        // This is the exact complement of isAnalyseType for the same arguments.
        return !isAnalyseType(quiz, problemType);
    }
}
