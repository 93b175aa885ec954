/*
 * Inflates a fixed divider layout with no data binding; every argument except the context is
 * ignored.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

public class ExamQuizDividerView implements QuizView {

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_divider;
    }

    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig
            , int quizPosition, int subQuizPosition) {

        // With a null parent the inflated root is returned unattached, leaving placement to the
        // caller.
        return LayoutInflater.from(ctx).inflate(getLayoutId(), null);
    }

}
