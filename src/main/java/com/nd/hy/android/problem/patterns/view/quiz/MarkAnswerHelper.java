/*
 * Grades the user's answer at one quiz position locally against the standard answer, storing
 * result 1 for right and 2 for wrong. It then turns on the quiz's result display and posts two
 * events carrying that position.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public class MarkAnswerHelper {


    public static void localMarkAnswer(ProblemContext problemContext, NotifyListener notifyListener, int quizPosition) {
        Answer userAnswer = problemContext.getUserAnswer(quizPosition);
        Quiz parentQuiz = problemContext.getQuiz(quizPosition);
        // Nothing is graded or posted when either the answer or the quiz at this position is
        // missing.
        if(userAnswer != null && parentQuiz != null) {
            if(parentQuiz.isGroup()) {
                int rightCount = 0;
                for (int i = 0; i < parentQuiz.getSubQuestionCount(); i++) {
                    Quiz subQuiz = parentQuiz.getSubQuestion(i);
                    Answer subUserAnswer = userAnswer.getSubAnswer(i);
                    // A missing sub-quiz or sub-answer is skipped, so it never counts toward
                    // rightCount.
                    if (subQuiz == null || subUserAnswer == null) {
                        continue;
                    }
                    // 1: right, 2: error
                    if (subUserAnswer.isRight(subQuiz.getStandardAnswer())) {
                        rightCount++;
                        subUserAnswer.setResult(1);
                    } else {
                        subUserAnswer.setResult(2);
                    }
                }
                // The group is right only if every sub-question was right: with 3 sub-questions
                // and one skipped for a null sub-answer, rightCount is at most 2, so the group
                // gets 2.
                userAnswer.setResult(rightCount == parentQuiz.getSubQuestionCount() ? 1 : 2);

            }else {
                Answer standardAnswer = parentQuiz.getStandardAnswer();
                userAnswer.setResult(userAnswer.isRight(standardAnswer) ? 1 : 2);
            }
            parentQuiz.setShowResult(true);
            // The show-result event goes out before the quiz-done event, and both carry the
            // top-level position.
            notifyListener.postEvent("problem.ON_SHOW_QUIZ_RESULT", quizPosition);

            notifyListener.postEvent("problem.core.ON_QUIZ_DONE", quizPosition);
        }
    }

}
