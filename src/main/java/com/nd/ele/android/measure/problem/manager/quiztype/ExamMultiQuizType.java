/*
 * Replaces the multiple-choice completion rule. A trimmed content of length 2 or more is done,
 * length 0 or 1 is not, and a null answer is never done.
 */
package com.nd.ele.android.measure.problem.manager.quiztype;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.choice.MultiQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 多选题目单独处理
 *
 */
public class ExamMultiQuizType extends MultiQuizType {

    public ExamMultiQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        // 要求作答内容长度大于1
        return userAnswer != null && userAnswer.getContentTrimStr().length() > 1;
    }
}
