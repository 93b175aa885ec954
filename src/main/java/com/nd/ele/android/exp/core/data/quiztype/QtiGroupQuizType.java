/*
 * Group quiz type: reports QuizTypeKey.GROUP, with answer checks inherited from the base type.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 文件描述：组合题题型
 */

public class QtiGroupQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.GROUP;
    }
}
