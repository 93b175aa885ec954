/*
 * Base quiz type that judges answers only by the numeric result stored on the user answer,
 * ignoring the standard answer.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

public abstract class QtiBaseQuizType implements QuizType {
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
        // Only a result of exactly 1 counts as right.
        return userAnswer.getResult() == 1;

    }

    @Override
    public boolean isDone(Answer userAnswer) {
        // Any nonzero result counts as done.
        return userAnswer.getResult() != 0;
    }

}
