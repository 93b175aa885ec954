/*
 * Indeterminate-choice quiz type that reuses all multi-choice labelling, toggling and grading and
 * only reports the INDETERMINATE type key.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不定项选择题类型
 */

public class IndeterminateQuizType extends MultiQuizType {

    public IndeterminateQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.INDETERMINATE;
    }
}
