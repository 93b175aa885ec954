/*
 * Multi-choice quiz type that labels options A, B, C by position and toggles each clicked label in
 * or out of the user answer.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 多选题类型
 */

public class MultiQuizType extends ChoiceQuizType {

    public MultiQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.MULTI;
    }

    @Override
    public String getOptionOrderName(Quiz quiz, int position) {
        // Position 0 gives "A" and 2 gives "C"; positions past 25 run beyond "Z".
        return String.valueOf((char) ('A' + position));
    }

    @Override
    public void setAnswer(Quiz quiz, Answer userAnswer, int position) {
        if (userAnswer != null) {
            String answerName = getOptionOrderName(quiz, position);
            // 已选中的选项再次点击则取消
            if (userAnswer.getContentTrimStr().contains(answerName)) {
                answerName = "";
            }
            userAnswer.setContent(position, answerName);
        }
    }
}
