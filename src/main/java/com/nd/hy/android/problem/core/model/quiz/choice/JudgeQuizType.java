/*
 * Judge quiz type that keeps single-choice toggling but labels each option with the quiz's own
 * option text instead of a letter.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class JudgeQuizType extends SingleQuizType {
    public JudgeQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.JUDGE;
    }

    @Override
    public String getOptionOrderName(Quiz quiz, int position) {
        List<String> judgeOptions = quiz.getOptions();
        // A negative or too large position, or a missing option list, yields an empty label, which
        // the inherited setAnswer then stores as content.
        return position >= 0 && judgeOptions != null && position < judgeOptions.size() ? judgeOptions.get(position) : "";
    }
}
