/*
 * Builds a view that shows a quiz's explanation as HTML and returns null when no quiz exists at
 * the given positions. A null or empty explanation is replaced with a localized placeholder
 * string.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.widget.PbmRichTextView;

public class QuizExplainView implements QuizView {

    /**
     * An overriding layout must contain rtv_quiz_explain, which onCreateView casts to
     * PbmRichTextView.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_explain;
    }

    @Override
    public View onCreateView(Context ctx, final ProblemContext problemContext, final ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        View rootView = null;
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz != null) {
            rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
            PbmRichTextView rtvExplainContent = (PbmRichTextView) rootView.findViewById(R.id.rtv_quiz_explain);
            String explainContent = quiz.getExplain();
            // TextUtils.isEmpty treats both null and "" as missing, so either shows the
            // placeholder.
            if(TextUtils.isEmpty(explainContent)) {
                explainContent = ctx.getString(R.string.hy_pbm_explain_none);
            }
            rtvExplainContent.setHtmlFromString(explainContent);
        }
        return rootView;
    }
}
