/*
 * Judge (true/false) quiz type; it returns the JUDGE key and keeps the base result-code judging.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype.object;

import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * QTI题型：判断题
 *
 */
public class QtiJudgeQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.JUDGE;
    }
}
