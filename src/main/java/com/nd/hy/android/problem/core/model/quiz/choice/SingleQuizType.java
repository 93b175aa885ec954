/*
 * Single-choice quiz type that labels options A, B, C by position and replaces the whole answer
 * content with the clicked label.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单选题类型
 */
public class SingleQuizType extends ChoiceQuizType {

    public SingleQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.SINGLE;
    }

    @Override
    public String getOptionOrderName(Quiz quiz, int position) {
        return String.valueOf((char) ('A' + position));
    }

    @Override
    public void setAnswer(Quiz quiz, Answer userAnswer, int position) {
        // 判断点击与答案是否一致，一致就取消
        String answerName = getOptionOrderName(quiz, position);
        // Clicking the chosen option clears it: with content "B", position 1 maps to "B", so the
        // content becomes empty; any other click overwrites it. userAnswer must not be null here.
        if (answerName.equals(userAnswer.getContentTrimStr())) {
            answerName = "";
        }
        userAnswer.setContent(answerName);
    }
}
