/*
 * Inflates the layout from getLayoutId as a tip view, and its empty click listener consumes taps
 * so they don't reach the views beneath. Subclasses can swap the layout by overriding getLayoutId.
 * The quiz arguments are not used.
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

/**
 * 更多提示题目View
 */
public class ExamQuizMoreTipView implements QuizView {

    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig problemDataConfig,
                             int quizPosition,
                             int subQuizPosition) {

        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // Registering the empty listener makes the view clickable, and that alone stops a tap from
        // reaching the views beneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件，避免点击穿透
            }
        });
        return view;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_choice_quiz_more_tip;
    }
}
