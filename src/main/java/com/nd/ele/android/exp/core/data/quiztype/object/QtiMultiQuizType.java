/*
 * Multiple-choice quiz type reporting QuizTypeKey.MULTI; its right and done checks come from the
 * base type's stored answer result.
 */
package com.nd.ele.android.exp.core.data.quiztype.object;

import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 文件描述：多选题题型
 *
 */

public class QtiMultiQuizType extends QtiBaseQuizType {
    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.MULTI;
    }
}
