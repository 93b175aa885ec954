/*
 * Treats a short-answer response as done when ExamAnswerTransformManager reports a successful
 * attachment, and otherwise defers to the BriefQuizType check.
 */
package com.nd.ele.android.measure.problem.manager.quiztype;

import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.BriefQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简答题
 *
 */
public class ExamBriefQuizType extends BriefQuizType {

    public ExamBriefQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        // Because || short-circuits, the base check runs only when no successful attachment is
        // found.
        return ExamAnswerTransformManager.isContainSuccessAttachment(userAnswer) ||
                super.isDone(userAnswer);
    }
}
