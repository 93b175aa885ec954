/*
 * Single-choice quiz type reporting QuizTypeKey.SINGLE; its right and done checks come from the
 * base type's stored answer result.
 */
package com.nd.ele.android.exp.core.data.quiztype.object;

import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 文件描述：单选题题型
 */

public class QtiSingleQuizType extends QtiBaseQuizType {
    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.SINGLE;
    }
}
