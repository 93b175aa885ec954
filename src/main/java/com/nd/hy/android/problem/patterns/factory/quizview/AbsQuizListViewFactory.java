/*
 * Turns the quiz view factory into a list layout. The single body view is sealed off and always
 * null. Subclasses instead supply a header, a footer and one item view for each sub-quiz position.
 */
package com.nd.hy.android.problem.patterns.factory.quizview;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public abstract class AbsQuizListViewFactory extends AbsQuizViewFactory {

    /**
     * Final, so no subclass can bring back a body view; content arrives only through the header,
     * footer and item methods.
     */
    @Override
    public final View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition) {
        return null;
    }

    public abstract View getQuizHeaderView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition);

    public abstract View getQuizFooterView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition);

    public abstract View getQuizItemView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition, int subQuizPosition);
}
