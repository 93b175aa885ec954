/*
 * Fallback quiz type that reports the UNKNOWN type key and inherits the default judging.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * QTI题型: 未知类型
 *
 */
public class QtiUnknownQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }
}
