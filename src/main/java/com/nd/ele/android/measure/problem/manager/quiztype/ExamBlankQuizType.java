/*
 * Decides completion and correctness of fill-in-the-blank answers. Correctness relies on the
 * stored result of a submitted answer, and completion also counts an answer that carries a
 * successful attachment.
 */
package com.nd.ele.android.measure.problem.manager.quiztype;

import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.BlankQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 填空题作答结果处理
 *
 */
public class ExamBlankQuizType extends BlankQuizType {

    public ExamBlankQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param answer     答案
     * @param userAnswer 用户的解答结果
     * @return 是否为正确答案
     */
    @Override
    public boolean isRight(Answer answer, Answer userAnswer) {
        // A null answer is never right. A submitted answer is right only when its result is 1. An
        // unsubmitted answer counts as right whenever isDone is true.
        if (userAnswer == null) {
            return false;
        } else if (userAnswer.isSubmitted()) {
            return userAnswer.getResult() == 1;
        }
        return isDone(userAnswer);
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        return ExamAnswerTransformManager.isContainSuccessAttachment(userAnswer) ||
                super.isDone(userAnswer);
    }
}
