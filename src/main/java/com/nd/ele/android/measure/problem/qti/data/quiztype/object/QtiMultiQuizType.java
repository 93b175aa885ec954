/*
 * Multiple-choice quiz type; it returns the MULTI key and keeps the base result-code judging.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype.object;

import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * QTI题型：多选题
 *
 */
public class QtiMultiQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.MULTI;
    }
}
