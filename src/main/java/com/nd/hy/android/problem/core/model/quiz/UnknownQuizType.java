/*
 * Fallback quiz type keyed UNKNOWN: createUserAnswer adds no sub-answers, and no answer is ever
 * reported as right or done.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 题目类型
 */
public class UnknownQuizType implements QuizType {

    public UnknownQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        return new Answer(this);
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        // Even a submitted answer with result 1 is judged wrong here.
        return false;
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        return false;
    }
}
