/*
 * Decides whether a user's answer matches a standard answer and whether it has been filled in,
 * whatever the quiz type. Both isRight and isDone recurse through sub-answers, so a nested answer
 * tree is judged leaf by leaf. Each leaf is judged by its getContentTrimStr text. An answer that
 * has been submitted is not judged again; its stored result is used instead.
 */
package com.nd.hy.android.problem.core.model.answer;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 不依题型的答案判定：有子答案时逐个判定，否则比较去除首尾空白后的内容；已提交的答案以提交结果为准。
 */
public class AnswerResultImpl implements QuizType {

    private static final long serialVersionUID = 1L;

    /**
     * Reports UNKNOWN because no particular quiz type is modelled here. getTypeName likewise
     * returns null, so callers that show a type name must handle null.
     */
    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        // The quiz is not consulted; each call returns a new Answer bound to this type.
        return new Answer(this);
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        if (userAnswer == null) {
            return false;
        }
        // A submitted answer, or one with no standard to compare against, is right only when its
        // stored result equals 1.
        if (userAnswer.isSubmitted() || standardAnswer == null) {
            return userAnswer.getResult() == 1;
        }
        // When the user answer has sub-answers, the counts must match and each pair at the same
        // index must be right. A user answer with no sub-answers falls through to the text
        // comparison, even if the standard answer has some.
        if (userAnswer.getSubAnswerCount() > 0) {
            if (userAnswer.getSubAnswerCount() != standardAnswer.getSubAnswerCount()) {
                return false;
            }
            for (int i = 0; i < userAnswer.getSubAnswerCount(); i++) {
                if (!isRight(standardAnswer.getSubAnswer(i), userAnswer.getSubAnswer(i))) {
                    return false;
                }
            }
            return true;
        }
        return userAnswer.getContentTrimStr().equals(standardAnswer.getContentTrimStr());
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        if (userAnswer == null) {
            return false;
        }
        // An answer is done only when every sub-answer is done; a leaf with empty text is not
        // done.
        if (userAnswer.getSubAnswerCount() > 0) {
            for (Answer sub : userAnswer.getSubAnswers()) {
                if (!isDone(sub)) {
                    return false;
                }
            }
            return true;
        }
        return !TextUtils.isEmpty(userAnswer.getContentTrimStr());
    }
}
