/*
 * Builds the header row shown above a quiz on the answer page: the one-based quiz number, the
 * total count, the type name and, outside answering mode, a right/wrong marker. onCreateView
 * inflates the layout from getLayoutId and reads the quiz, its index and the user answer from the
 * ProblemContext by position and sub-position. A flag in ProblemDataConfig decides whether a
 * sub-quiz of a group gets its own header. getTypeName supplies the label, falling back to a
 * string resource per type key when the quiz type carries no name of its own.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 *  [答题页]试题类型
 * </pre>
 *
 */
public class QuizTypeView implements QuizView {

    public QuizTypeView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Protected so a subclass can supply another layout; any replacement must still contain every
     * id looked up in onCreateView.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_type;
    }

    /**
     * 创建试题布局对应的视图
     *
     * @param ctx             ctx
     * @param problemContext  当前试卷所有试题信息
     * @param dataConfig      试卷中一些配置信息
     * @param quizPosition    当前试题在所有试题列表中的位置
     * @param subQuizPosition 当前试题有父试题时，表示子试题的位置，否则为-1
     */
    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        View rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);

        View viewQuizTypeBg = rootView.findViewById(R.id.rl_quiz_type);   // 试题分类
        TextView tvQuizIndex = (TextView) rootView.findViewById(R.id.tv_quiz_type_index); // 题号数字
        TextView tvQuizTotalCount = (TextView) rootView.findViewById(R.id.tv_quiz_type_total_count);   // 题目总数
        TextView tvQuizType = (TextView) rootView.findViewById(R.id.tv_quiz_type_name);   // 题型名称
        ImageView ivResult = (ImageView) rootView.findViewById(R.id.iv_result);   // 结果
        View viewBottomDivider = rootView.findViewById(R.id.view_quiz_type_bottom_divider);

        Quiz parentQuiz = problemContext.getQuiz(quizPosition);
        // The shown number is one-based: an index of 0 from getQuizIndexByPosition is displayed as
        // "1".
        String quizIndexStr = String.valueOf(problemContext.getQuizIndexByPosition(quizPosition) + 1);
        // With the flag set, the bottom divider is hidden for every quiz header, not only for
        // sub-quizzes.
        if (dataConfig.isGroupQuizShowType()) {
            viewBottomDivider.setVisibility(View.GONE);
        }
        // Only a sub-quiz inside a group (parent isGroup and subQuizPosition >= 0) takes this
        // branch; a top-level quiz passes -1 and goes to the else branch, which shows the total
        // count.
        if (parentQuiz != null && parentQuiz.isGroup() && subQuizPosition >= 0) {
            // With the flag off, the sub-quiz header is hidden and returned at once, so no number,
            // type name or result is set on it.
            if (!dataConfig.isGroupQuizShowType()) {
                viewQuizTypeBg.setVisibility(View.GONE);
                return rootView;
            }

            // Both parts are one-based: parent index 2 with subQuizPosition 0 passes 3 and 1 to
            // the format string.
            quizIndexStr = ctx.getString(R.string.hy_pbm_quiz_type_quiz_index,
                                             problemContext.getQuizIndexByPosition(quizPosition) + 1, subQuizPosition + 1);
        } else {
            tvQuizTotalCount.setText(ctx.getString(R.string.hy_pbm_quiz_type_total_count_separate, problemContext.getQuizTotalCount()));
        }
        tvQuizIndex.setText(quizIndexStr);
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz != null) {
            tvQuizType.setText(getTypeName(ctx, quiz.getQuizType()));

            // Result marking happens only outside response mode. isRight starts false, so a quiz
            // with no user answer is drawn as wrong (level 2).
            if (!problemContext.isResponseType(quizPosition)) {
                ivResult.setVisibility(View.VISIBLE);
                boolean isRight = false;
                Answer userAnswer = problemContext.getUserAnswer(quizPosition, subQuizPosition);   // 试题回答信息
                if (null != userAnswer && quiz.getQuizType().isRight(quiz.getStandardAnswer(), userAnswer)) {
                    isRight = true;
                }
                // level 1: 正确, level 2: 错误
                viewQuizTypeBg.getBackground().setLevel(isRight ? 1 : 2);
                // The icon takes the same level as the background, so both switch together between
                // right (1) and wrong (2).
                ivResult.getDrawable().setLevel(isRight ? 1 : 2);
            }
        }

        return rootView;
    }

    /**
     * Returns null for a null type. Otherwise the type's own name wins, and only an empty name
     * falls through to the key-based string resources.
     */
    private String getTypeName(Context context, QuizType quizType) {
        if (quizType == null) {
            return null;
        }
        String typeName = quizType.getTypeName();
        if (TextUtils.isEmpty(typeName)) {
            int resId = 0;
            switch (quizType.getTypeKey()) {
                case SINGLE:
                    resId = R.string.hy_pbm_quiz_type_single;
                    break;
                case JUDGE:
                    resId = R.string.hy_pbm_quiz_type_judge;
                    break;
                case MULTI:
                    resId = R.string.hy_pbm_quiz_type_multi;
                    break;
                case INDETERMINATE:
                    resId = R.string.hy_pbm_quiz_type_indeterminate;
                    break;
                case BLANK:
                    resId = R.string.hy_pbm_quiz_type_blank;
                    break;
                case BRIEF:
                    resId = R.string.hy_pbm_quiz_type_brief;
                    break;
                case GROUP:
                    resId = R.string.hy_pbm_quiz_type_group;
                    break;
            }
            // A key outside the listed cases leaves resId at 0, so the empty name from the type is
            // returned unchanged.
            if (resId > 0) {
                typeName = context.getString(resId);
            }
        }
        return typeName;
    }
}
