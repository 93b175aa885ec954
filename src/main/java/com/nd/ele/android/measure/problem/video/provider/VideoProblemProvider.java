/*
 * Starts a video-mode problem session. The measure config goes into a Bundle, and two configs are
 * built. The factory config picks the video title-bar factory and the exam quiz view factory. The
 * data config sets the video drama director, a problem type, a theme and a fixed status. All of
 * this is passed to PatternProvider.startProblem under the "com.nd.hy.e-exam" identifier.
 */
package com.nd.ele.android.measure.problem.video.provider;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.video.manager.VideoDramaDirector;
import com.nd.ele.android.measure.problem.video.view.bar.VideoBarFactory;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizViewFactory;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.home.PatternProvider;

public class VideoProblemProvider {
    public static void response(Context context, MeasureProblemConfig config) {

        Bundle bundle = new Bundle();
        // The config travels as a Serializable under this key, so the started screen must read it
        // back with the same key.
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", config);

        ProblemFactoryConfig factoryConfig = new ProblemFactoryConfig.Builder()
                .setBarFactoryClass(VideoBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();

        ProblemDataConfig dataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(VideoDramaDirector.class)
                .setProblemType(ExamCodeTable.transformProblemType(config.getMeasureResponseType()))
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setProblemStatus(2)
                .build();

        PatternProvider.startProblem(context, bundle, factoryConfig, dataConfig, "com.nd.hy.e-exam");
    }
}
