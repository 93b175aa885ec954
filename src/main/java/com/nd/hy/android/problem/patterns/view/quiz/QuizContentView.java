/*
 * Builds a view that renders a quiz's stem as HTML, or returns null when no quiz exists at the
 * given quiz and sub-quiz positions.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.widget.PbmRichTextView;

/**
 * @desc 显示题干
 */
public class QuizContentView implements QuizView {

    /**
     * An overriding layout must contain rtv_quiz_content, which onCreateView casts to
     * PbmRichTextView.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_quiz_content;
    }

    @Override
    public View onCreateView(Context ctx, final ProblemContext problemContext, final ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        View rootView = null;
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        if (quiz != null) {
            // Inflation happens only after the quiz is found, so a missing quiz costs no layout
            // work.
            rootView = LayoutInflater.from(ctx).inflate(getLayoutId(), null);
            PbmRichTextView rtvQuizContent = (PbmRichTextView) rootView.findViewById(R.id.rtv_quiz_content);
            rtvQuizContent.setHtmlFromString(quiz.getContent());
        }
        return rootView;
    }
}
