/*
 * Fill-in-the-blank quiz type reporting QuizTypeKey.BLANK; its right and done checks come from the
 * base type's stored answer result.
 */
package com.nd.ele.android.exp.core.data.quiztype.subject;

import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 文件描述：填空题题型
 *
 */

public class QtiBlankQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BLANK;
    }
}
