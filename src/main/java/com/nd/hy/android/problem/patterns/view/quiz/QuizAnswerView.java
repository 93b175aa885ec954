/*
 * Builds the view that shows a quiz's standard answer and, for most types, a colored mark for the
 * user's answer. Brief and blank quizzes get only the standard answer as HTML, with blank answers
 * listed one paragraph per blank. Every other type joins a standard-answer text and a user-answer
 * text into one spannable string. The first part gets the standard-answer color, and the rest gets
 * a color picked from checkResult, where 0 is undone, 1 right and 2 wrong. The layout and text
 * builders are protected, so subclasses can replace them.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.hy.android.problem.patterns.view.widget.PbmRichTextView;

/**
 * @desc 显示标准答案和用户答案标记
 */
public class QuizAnswerView implements QuizView {

    /**
     * An overriding layout must still contain rtv_quiz_answer, since onCreateView looks it up
     * before checking the quiz.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_answer;
    }

    @Override
    public View onCreateView(Context ctx, final ProblemContext problemContext, final ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        View rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
        PbmRichTextView rtvAnswer = (PbmRichTextView) rootView.findViewById(R.id.rtv_quiz_answer);
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        // With no quiz at these positions, the inflated view is dropped and null is returned.
        if (quiz == null) {
            rootView = null;
        } else if (isSubjectQuiz(quiz.getQuizType().getTypeKey())) {
            rtvAnswer.setHtmlFromString(getSubjectStandardAnswerContent(ctx, quiz));
        } else {
            String standardAnswerStr = getObjectStandardAnswerContent(ctx, quiz);
            Answer userAnswer = problemContext.getUserAnswer(quizPosition, subQuizPosition);
            String userAnswerStr = getObjectUserAnswerContent(ctx, quiz, userAnswer);
            // The spans split the joined text at the standard part's length: a 10-char standard
            // part and a 6-char user part color chars 0–9 with the standard color and 10–15 with
            // the result color.
            SpannableString answerResultStr = new SpannableString(standardAnswerStr + userAnswerStr);
            answerResultStr.setSpan(new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_standard_answer)), 0, standardAnswerStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // If the user-answer text is empty, this span covers a zero-length range at the end.
            answerResultStr.setSpan(getSubjectUserAnswerSpan(quiz, userAnswer), standardAnswerStr.length(), answerResultStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            rtvAnswer.setText(answerResultStr);
        }
        return rootView;
    }

    /**
     * Only the four choice-style types fill in the content; any other type, or a null standard
     * answer, formats an empty string.
     */
    protected String getObjectStandardAnswerContent(Context context, Quiz quiz) {
        String standardAnswerStr = "";
        Answer standardAnswer = quiz.getStandardAnswer();
        if (standardAnswer != null) {
            switch (quiz.getQuizType().getTypeKey()) {
                case SINGLE:
                case JUDGE:
                case MULTI:
                case INDETERMINATE:
                    standardAnswerStr = standardAnswer.getContentStr();
                    break;
            }
        }
        return context.getString(R.string.hy_pbm_explain_standard_answer_format, standardAnswerStr);
    }

    /**
     * Brief answers show their raw content and blank answers are expanded per blank. Other types,
     * or a null standard answer, format an empty string.
     */
    protected String getSubjectStandardAnswerContent(Context context, Quiz quiz) {
        String standardAnswerStr = "";
        Answer standardAnswer = quiz.getStandardAnswer();
        if (standardAnswer != null) {
            switch (quiz.getQuizType().getTypeKey()) {
                case BRIEF:
                    standardAnswerStr = standardAnswer.getContentStr();
                    break;
                case BLANK:
                    standardAnswerStr = getBlankStandardAnswerContent(context, standardAnswer);
                    break;
            }
        }
        return context.getString(R.string.hy_pbm_explain_standard_answer_format, standardAnswerStr);
    }

    /**
     * Each sub-answer becomes one paragraph: the order label for i + 1, then that blank's content.
     * Two blanks give two paragraphs labeled 1 and 2, and no sub-answers gives an empty string.
     */
    protected String getBlankStandardAnswerContent(Context context, Answer standardAnswer) {
        StringBuilder blankStandardAnswerStr = new StringBuilder();
        if (standardAnswer != null && standardAnswer.getSubAnswerCount() > 0) {
            for (int i = 0; i < standardAnswer.getSubAnswerCount(); i++) {
                blankStandardAnswerStr.append("<p>");
                blankStandardAnswerStr.append(context.getString(R.string.hy_pbm_blank_standard_answer_order, i + 1));
                blankStandardAnswerStr.append(standardAnswer.getSubAnswer(i).getContentStr());
                blankStandardAnswerStr.append("</p>");
            }
        }
        return blankStandardAnswerStr.toString();
    }

    /**
     * Returns empty for a null user answer, a type outside the four listed, or a checkResult
     * outside 0–2. Only the wrong case embeds the user's trimmed answer text.
     */
    protected String getObjectUserAnswerContent(Context context, Quiz quiz, Answer userAnswer) {
        String userAnswerStr = "";
        if (userAnswer == null) {
            return userAnswerStr;
        }
        switch (quiz.getQuizType().getTypeKey()) {
            case SINGLE:
            case JUDGE:
            case MULTI:
            case INDETERMINATE:
                // 0: undo, 1: right, 2: error
                switch (userAnswer.checkResult(quiz.getStandardAnswer())) {
                    case 0:
                        userAnswerStr = context.getString(R.string.hy_pbm_explain_user_answer_undo);
                        break;
                    case 1:
                        userAnswerStr = context.getString(R.string.hy_pbm_explain_user_answer_right);
                        break;
                    case 2:
                        userAnswerStr = context.getString(R.string.hy_pbm_explain_user_answer_error, userAnswer.getContentTrimStr());
                        break;
                }
                break;
        }
        return userAnswerStr;
    }


    /**
     * A null user answer is treated as result 0 and gets the undo color; a result outside 0–2
     * leaves the returned span null.
     */
    private ForegroundColorSpan getSubjectUserAnswerSpan(Quiz quiz, Answer userAnswer) {
        ForegroundColorSpan userAnswerSpan = null;
        int result = 0;
        if (userAnswer != null) {
            result = userAnswer.checkResult(quiz.getStandardAnswer());
        }
        switch (result) {
            case 0:
                userAnswerSpan = new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_undo));
                break;
            case 1:
                userAnswerSpan = new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
                break;
            case 2:
                userAnswerSpan = new ForegroundColorSpan(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_error));
                break;
        }
        return userAnswerSpan;
    }


    /**
     * Brief and blank are the only types sent down the standard-answer-only branch in
     * onCreateView.
     */
    private boolean isSubjectQuiz(QuizTypeKey quizTypeKey) {
        return quizTypeKey == QuizTypeKey.BRIEF
                || quizTypeKey == QuizTypeKey.BLANK;
    }
}
