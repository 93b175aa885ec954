/*
 * Quiz-group type that builds and judges answer trees mirroring its sub-quizzes. createUserAnswer
 * asks each sub-quiz's own type for its answer and appends them in order, so sub-answer i lines up
 * with sub-quiz i, and isRight and isDone pair standard and user sub-answers by that index. Nested
 * groups recurse through this class; any other node is handed to the Answer's own isRight or
 * isDone.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 题组
 */
public class GroupQuizType implements QuizType {

    public GroupQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.GROUP;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        Answer answer = new Answer(this);
        // A group without a sub-quiz list gets an answer with no sub-answers added.
        if (quiz.getSubQuizzes() != null) {
            for (Quiz subQuiz : quiz.getSubQuizzes()) {
                QuizType subType = subQuiz.getQuizType();

                Answer subAnswer = subType.createUserAnswer(subQuiz);
                answer.addSubAnswer(subAnswer);
            }
        }
        return answer;
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        boolean isRight = true;
        if (userAnswer == null) {
            isRight = false;
        } else if (userAnswer.isSubmitted() || (standardAnswer == null)) {
            isRight = (userAnswer.getResult() == 1);
        } else {
            QuizType quizType = userAnswer.getQuizType();
            if (quizType != null && quizType.getTypeKey() == QuizTypeKey.GROUP) {
                int count = 0;
                for (int i = 0; i < userAnswer.getSubAnswerCount(); i++) {
                    if (isRight(standardAnswer.getSubAnswer(i), userAnswer.getSubAnswer(i))) {
                        count++;
                    }
                }
                // Every sub-answer must be right: 4 sub-answers with 3 right gives 3 against 4,
                // false; a group with no sub-answers gives 0 against 0, true.
                isRight = count == userAnswer.getSubAnswerCount();
            } else {
                isRight = userAnswer.isRight(standardAnswer);
            }
        }
        return isRight;
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        boolean isDone = false;
        if (userAnswer != null) {
            QuizType quizType = userAnswer.getQuizType();
            if (quizType != null && quizType.getTypeKey() == QuizTypeKey.GROUP) {
                int count = 0;
                for (int i = 0; i < userAnswer.getSubAnswerCount(); i++) {
                    if (isDone(userAnswer.getSubAnswer(i))) {
                        count++;
                    }
                }
                if (isGroupDoneByAll()) {
                    // In the default all-mode, 2 of 3 done gives false; a subclass returning false
                    // from isGroupDoneByAll would make the same case true.
                    isDone = count == userAnswer.getSubAnswerCount();
                } else {
                    isDone = count > 0;
                }
            } else {
                isDone = userAnswer.isDone();
            }
        }
        return isDone;
    }

    /**
     * 是否所有子题全部做完，题组才算做完
     * @return true：是  false：否
     */
    protected boolean isGroupDoneByAll(){
        return true;
    }
}
