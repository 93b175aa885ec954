/*
 * Short-answer quiz type; it returns the BRIEF key and keeps the base result-code judging.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype.subject;

import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * QTI题型：简答题
 *
 */
public class QtiBriefQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BRIEF;
    }
}
