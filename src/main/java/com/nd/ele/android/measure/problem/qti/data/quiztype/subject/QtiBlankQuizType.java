/*
 * Fill-in-the-blank quiz type; it returns the BLANK key and keeps the base result-code judging.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype.subject;

import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * QTI题型：填空题
 *
 */
public class QtiBlankQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BLANK;
    }
}
