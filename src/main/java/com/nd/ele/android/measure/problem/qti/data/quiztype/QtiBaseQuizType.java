/*
 * Shared base for the QTI quiz types: subclasses only supply a type key, and judging rests on the
 * result code already stored on the user's answer.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

public abstract class QtiBaseQuizType implements QuizType {

    @Override
    public String getTypeName() {
        // No display name is given here; callers receive null.
        return null;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        // The new empty answer is tied to this quiz type; the quiz argument is not read.
        return new Answer(this);
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        // result 1: answered correctly
        return userAnswer.getResult() == 1;
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        // result 0: not answered yet
        return userAnswer.getResult() != 0;
    }
}
