/*
 * Short-answer quiz type whose createUserAnswer adds no sub-answers; the answer is done once its
 * trimmed content is non-empty.
 */
package com.nd.hy.android.problem.core.model.quiz;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简答题
 */
public class BriefQuizType implements QuizType {

    public BriefQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BRIEF;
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
        boolean isRight = false;
        if (userAnswer != null) {
            if (userAnswer.isSubmitted()) {
                isRight = (userAnswer.getResult() == 1);
            } else {
                // Before submission the standard answer is ignored and any non-empty trimmed text
                // counts as right; after submission the stored result, 1 meaning right, decides.
                isRight = isDone(userAnswer);
            }
        }
        return isRight;
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        boolean isDone = false;
        if (userAnswer != null) {
            String content = userAnswer.getContentTrimStr();
            // Null or empty trimmed content counts as not done.
            isDone = !TextUtils.isEmpty(content);
        }
        return isDone;
    }
}
