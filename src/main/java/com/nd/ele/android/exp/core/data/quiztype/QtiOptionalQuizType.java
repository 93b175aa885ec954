/*
 * Optional quiz type: reports QuizTypeKey.OPTIONAL, with answer checks inherited from the base
 * type.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 文件描述：多余的备选题题型
 */

public class QtiOptionalQuizType extends QtiBaseQuizType {
    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.OPTIONAL;
    }
}
