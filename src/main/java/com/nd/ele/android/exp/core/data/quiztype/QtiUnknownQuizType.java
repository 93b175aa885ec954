/*
 * Unknown quiz type: reports QuizTypeKey.UNKNOWN, with answer checks inherited from the base type.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 文件描述：未知题题型
 *
 */

public class QtiUnknownQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }
}
