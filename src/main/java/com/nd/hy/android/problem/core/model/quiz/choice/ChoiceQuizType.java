/*
 * Base for choice-style quiz types: it creates a user answer bound to the type and judges answers
 * by their trimmed content, leaving option labels and answer toggling to subclasses.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ChoiceQuizType implements QuizType {

    public ChoiceQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
        // A null user answer is never right; an unsubmitted answer with a standard is compared by
        // trimmed content, so "AB" against "AB" is right; otherwise the stored result must equal
        // 1.
        return userAnswer != null
                ? !userAnswer.isSubmitted() && standardAnswer != null
                    ? userAnswer.getContentTrimStr().equals(standardAnswer.getContentTrimStr())
                    : userAnswer.getResult() == 1
                : false;
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        return userAnswer != null && !TextUtils.isEmpty(userAnswer.getContentTrimStr());
    }

    public abstract String getOptionOrderName(Quiz quiz, int position);

    public abstract void setAnswer(Quiz quiz, Answer userAnswer, int position);
}
