/*
 * Extends the subjective answer view with an AddSubView that lets the user set a score for the
 * sub-answer. In single-analyse mode the widget is hidden. For undone answers it is disabled.
 * Otherwise it is bounded from 0 to the quiz's standard score, and each change writes into the sub
 * answer and marks the parent answer as changed. Range and input errors are reported as toasts.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.widget.AddSubView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.utils.ProblemThemeManager;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ExerciseQuizSubjectAnswerView extends BaseQuizSubjectAnswerView {

    public ExerciseQuizSubjectAnswerView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_exercise_view_subject_quiz_answer;
    }

    @Override
    public View onCreateView(final Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        View exerAnalyseView = super.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        if (exerAnalyseView == null) {
            return null;
        }
        // The exercise layout must contain an AddSubView with id asv_score.
        AddSubView asvUserSocre = (AddSubView) exerAnalyseView.findViewById(R.id.asv_score);
        if (problemContext.isSingleAnalyseType()) {
            asvUserSocre.setVisibility(View.GONE);
        } else {
            if (mSubUserAnswer == null || isUndo(problemContext, mSubUserAnswer, mSubUserAnswerStr)) {
                // The widget stays visible but disabled, and it still gets its starting value and
                // colors below.
                asvUserSocre.setEnableAddSub(false);
            } else {
                // The maximum comes from the sub quiz's serial expand under
                // "QUIZ_STANDARD_SCORE_VALUE", so the stored value must be a non-null Float for
                // this cast and unboxing.
                asvUserSocre.setMaxNum((Float) mSubQuiz.getSerialExpand("QUIZ_STANDARD_SCORE_VALUE"));
                asvUserSocre.setMinNum(0);
                asvUserSocre.setAddSubViewListener(new AddSubView.AddSubViewListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void inputOverMaxNum() {
                        // Each listener callback only shows a toast.
                        ToastUtil.toast(context, R.string.hyee_correct_over_max_num);
                    }

                    @Override
                    public void inputOverMinNum() {
                        ToastUtil.toast(context, R.string.hyee_correct_over_min_num);
                    }

                    @Override
                    public void inputTypeInvalid(String content) {
                        ToastUtil.toast(context, R.string.hyee_correct_type_invalid);
                    }

                    @Override
                    public void changeNum(float num) {
                        // The score is written into the sub answer first, and then the parent
                        // answer (from getUserAnswer at quizPosition) is told its data changed;
                        // both must be non-null here.
                        mSubUserAnswer.setScore(num);
                        mUserAnswer.updateDataChange();
                    }
                });
            }
            // Runs for enabled and disabled widgets alike; a null sub answer starts at 0.
            asvUserSocre.initNum(mSubUserAnswer == null ? 0 : mSubUserAnswer.getScore(), 3);
            asvUserSocre.setUnit(R.string.hyee_score_unit);
            // The number and its unit both use the right-answer color, whatever the score.
            asvUserSocre.setNumColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
            asvUserSocre.setNumUnitColor(ProblemThemeManager.getColorAttribute(R.attr.hy_pbm_text_color_user_answer_right));
        }
        return exerAnalyseView;
    }
}
