/*
 * Strategy each quiz kind implements: its key, a display name, an empty answer shaped for a quiz,
 * and right and done checks.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;

import java.io.Serializable;

/**
 * 题目类型
 */
public interface QuizType extends Serializable {

    QuizTypeKey getTypeKey();

    String getTypeName();

    Answer createUserAnswer(Quiz quiz);

    boolean isRight(Answer standardAnswer, Answer userAnswer);

    boolean isDone(Answer userAnswer);
}
