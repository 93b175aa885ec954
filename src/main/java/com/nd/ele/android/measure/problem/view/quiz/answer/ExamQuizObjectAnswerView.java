/*
 * Builds the answer-analysis view for an objective sub-quiz. It shows the trimmed standard answer
 * and the user's trimmed answer, colored for right or wrong, or an "undone" text in its own color.
 * The background of the answer block and the state icon are switched by drawable level: 0 when the
 * answer is right and 1 otherwise. For right-to-left locales on API 17 and later, both value texts
 * are aligned to the right.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public class ExamQuizObjectAnswerView implements QuizView {

    public ExamQuizObjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses may supply another layout, but it must keep the ids rl_answer,
     * tv_standard_answer_value, tv_user_answer, tv_user_answer_value and iv_answer_state.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_object_quiz_answer;
    }

    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz == null) {
            return null;
        }
        View subAnalyseView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);

        RelativeLayout rlAnswer = (RelativeLayout) subAnalyseView.findViewById(R.id.rl_answer);
        TextView tvStandardAnswerValue = (TextView) subAnalyseView.findViewById(R.id.tv_standard_answer_value);
        TextView tvUserAnswer = (TextView) subAnalyseView.findViewById(R.id.tv_user_answer);
        TextView tvUserAnswerValue = (TextView) subAnalyseView.findViewById(R.id.tv_user_answer_value);
        ImageView ivAnswerState = (ImageView) subAnalyseView.findViewById(R.id.iv_answer_state);

        // When there is no standard answer the string is null, and the text view shows nothing.
        tvStandardAnswerValue.setText(getStandardAnswerStr(quiz));

        Answer userAnswer = problemContext.getUserAnswer(quizPosition, subQuizPosition);
        // A null answer is never right, so unanswered quizzes also get the wrong-state level
        // below.
        boolean isRight = isUserAnswerRight(userAnswer);

        // An answer whose trimmed content is empty is treated like no answer: the label is hidden
        // and the undone text is shown in the undo color.
        if (userAnswer != null && !TextUtils.isEmpty(userAnswer.getContentTrimStr())) {
            tvUserAnswerValue.setText(userAnswer.getContentTrimStr());
            tvUserAnswerValue.setTextColor(ProblemThemeManager.getColorAttribute(isRight ?
                    R.attr.hy_pbm_text_color_user_answer_right : R.attr.hy_pbm_text_color_user_answer_error));
        } else {
            tvUserAnswer.setVisibility(View.GONE);
            tvUserAnswerValue.setText(R.string.hyee_user_answer_undone);
            tvUserAnswerValue.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_undo));
        }
        // Unanswered quizzes also get level 1, because isRight is false for them.
        rlAnswer.getBackground().setLevel(isRight ? 0 : 1);
        ivAnswerState.getDrawable().setLevel(isRight ? 0 : 1);

        // TextUtils.getLayoutDirectionFromLocale exists only from API 17; on older devices, and in
        // left-to-right locales, the gravity from the layout is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                tvStandardAnswerValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                tvUserAnswerValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
        }

        return subAnalyseView;
    }

    /**
     * Returns null when the quiz has no standard answer; otherwise it returns the trimmed content.
     */
    @Nullable
    protected String getStandardAnswerStr(Quiz quiz) {
        String standardStr = null;
        Answer standardAnswer = quiz.getStandardAnswer();
        if (standardAnswer != null) {
            standardStr = standardAnswer.getContentTrimStr();
        }
        return standardStr;
    }

    /**
     * Only a result code of 1 counts as right here.
     */
    protected boolean isUserAnswerRight(Answer userAnswer) {
        return userAnswer != null && userAnswer.getResult() == 1;
    }
}
