/*
 * Declares the views a quiz page is built from, each for one quiz position: a top, body and bottom
 * view plus a top and a bottom cover view. Implementing Serializable lets a factory instance go
 * through Java serialization, so any fields a subclass adds must also be serializable.
 */
package com.nd.hy.android.problem.patterns.factory.quizview;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

import java.io.Serializable;

public abstract class AbsQuizViewFactory implements Serializable {

    public abstract View getQuizTopView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition);

    public abstract View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition);

    public abstract View getQuizBottomView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition);

    public abstract View getQuizTopCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition);

    public abstract View getQuizBottomCoverView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int quizPosition);

}
