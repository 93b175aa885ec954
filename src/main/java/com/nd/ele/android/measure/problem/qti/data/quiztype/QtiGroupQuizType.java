/*
 * Marks a quiz as a group question by returning the GROUP type key.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * QTI题型：组合题
 */
public class QtiGroupQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.GROUP;
    }
}
