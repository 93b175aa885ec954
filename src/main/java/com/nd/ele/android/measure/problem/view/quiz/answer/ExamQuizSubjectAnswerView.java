/*
 * Extends the subjective answer view with an exam-specific section. For the EXAM_CUSTOM measure
 * type the standard-answer block is hidden and no score is shown. For other types a score line is
 * filled from the sub answer, which the base class stored: it shows the score for undone answers
 * and for results 1 to 3, and the "not corrected" text in the error color for any other result.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.sdp.imapp.fix.Hack;

public class ExamQuizSubjectAnswerView extends BaseQuizSubjectAnswerView {

    public ExamQuizSubjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_exam_view_subject_quiz_answer;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // A null base view means there was no quiz, and the base class then sets none of its
        // fields.
        View subAnalyseView = super.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        if (subAnalyseView == null) {
            return null;
        }
        if (ExamCacheManager.getInstance().getMeasureType() == MeasureModuleType.EXAM_CUSTOM) {
            RelativeLayout rlStandardAnswer = (RelativeLayout) subAnalyseView.findViewById(R.id.rl_standard_answer);
            rlStandardAnswer.setVisibility(View.GONE);
        } else {
            TextView tvUserScore = (TextView) subAnalyseView.findViewById(R.id.tv_user_score);
            String userScore;
            if (mSubUserAnswer == null) {
                userScore = "0";
            } else {
                userScore = NumberUtil.decimalFormatScore(mSubUserAnswer.getScore(), 2);
            }
            // Only the exact string "0" skips the plus sign; for example, a score formatted as
            // "2.5" is shown as "+ 2.5".
            if (!userScore.equals("0")) {//对答案+号同步
                userScore = "+ " + userScore;
            }

            // An undone answer still shows its score ("0" when the answer is null) in the
            // right-answer color.
            if (mSubUserAnswer == null || isUndo(problemContext, mSubUserAnswer, mSubUserAnswerStr)) {
                tvUserScore.setText(context.getString(R.string.hyee_user_score, userScore));
                tvUserScore.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
            } else {
                // Results 1, 2 and 3 share the score display; any other value, including 0, falls
                // to "not corrected".
                switch (mSubUserAnswer.getResult()) {
                    case 1:
                    case 2:
                    case 3:
                        tvUserScore.setText(context.getString(R.string.hyee_user_score, userScore));
                        tvUserScore.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
                        break;
                    default:
                        tvUserScore.setText(R.string.hyee_not_correct);
                        tvUserScore.setTextColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_error));
                        break;
                }
            }
        }
        return subAnalyseView;
    }

}
