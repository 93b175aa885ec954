/*
 * Starts the answering or analysis screens for a MeasureProblemConfig. The public entry points
 * dispatch on paper type. E_LEARNING goes through PatternProvider.startProblem with the config
 * serialized in a Bundle, bar and quiz view factories, and a data config naming a drama director.
 * Any other paper type launches the QTI container activities. Only the answering paths also record
 * an exam-start log, tagged by response type.
 */
package com.nd.ele.android.measure.problem.provider;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.manager.director.ExamAnalyseDramaDirector;
import com.nd.ele.android.measure.problem.manager.director.ExamResponseDramaDirector;
import com.nd.ele.android.measure.problem.qti.vp.container.analyse.AnalyseContainerActivity;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerActivity;
import com.nd.ele.android.measure.problem.view.bar.ExamBarFactory;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizViewFactory;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.callback.TimerCallback;
import com.nd.hy.android.problem.patterns.view.home.PatternProvider;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * Exam调用提供者
 */
public class MeasureProblemProvider {

    public MeasureProblemProvider() {
    }

    /**
     * 答题
     */
    public static void responseExam(Context context, MeasureProblemConfig measureProblemConfig) {
        // Only E_LEARNING takes the pattern path; QTI and a null paper type both go to the QTI
        // container.
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            responseEleExam(context, measureProblemConfig);
        } else {
            responseQtiExam(context, measureProblemConfig);
        }
    }

    /**
     * ele答题
     */
    private static void responseEleExam(Context context, MeasureProblemConfig measureProblemConfig) {
        Bundle dataBundle = new Bundle();
        // The whole config travels in the bundle under this key, so it must remain serializable.
        dataBundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        ProblemFactoryConfig factoryConfig = new ProblemFactoryConfig
                .Builder()
                .setBarFactoryClass(ExamBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();

        // The converted code is used twice: as the problem type and to decide whether paging is
        // disabled.
        int examType = ExamCodeTable.transformProblemType(measureProblemConfig.getMeasureResponseType());
        // Answering enables group quiz display, per-quiz time recording and auto-advance after a
        // single choice; swiping between pages is turned off when the converted type equals 4.
        ProblemDataConfig dataConfig = new ProblemDataConfig
                .Builder()
                .setDramaDirectorClass(ExamResponseDramaDirector.class)
                .setProblemType(examType)
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setGroupQuizShowType(true)
                .setRecordSingleQuizCost(true)
                .setSingleChoiceAutoNext(true)
                .setDisablePager(examType == 4)
                .setTimerCallback(new TimerCallback() {
                    // The timer asks ServerTimeUtils for the current time, so answer timing
                    // follows the server clock.
                    @Override
                    public long getServerTime() {
                        return ServerTimeUtils.getServerTimeMillis();
                    }
                })
                .build();
        // The start log is written after the launch call returns, using the same exam and session
        // ids as the config.
        PatternProvider.startProblem(context, dataBundle, factoryConfig, dataConfig, "com.nd.hy.e-exam");
        ExamLogHelper.startExam(
                getStartExamLogTag(measureProblemConfig.getMeasureResponseType()),
                measureProblemConfig.getExamId(), measureProblemConfig.getSessionId());
    }

    /**
     * qti答题
     */
    public static void responseQtiExam(Context context, MeasureProblemConfig measureProblemConfig) {
        // The QTI answering path launches its container and then logs the start in the same way as
        // the ele path.
        ResponseContainerActivity.launch(context, measureProblemConfig);
        ExamLogHelper.startExam(
                getStartExamLogTag(measureProblemConfig.getMeasureResponseType()),
                measureProblemConfig.getExamId(), measureProblemConfig.getSessionId());
    }

    /**
     * 分析
     */
    public static void analyseExam(Context context, MeasureProblemConfig measureProblemConfig) {
        // Dispatches on paper type like responseExam: E_LEARNING goes to the pattern path and
        // anything else to the QTI container.
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            analyseEleExam(context, measureProblemConfig);
        } else {
            analyseQtiExam(context, measureProblemConfig);
        }
    }

    /**
     * ele分析
     */
    private static void analyseEleExam(Context context, MeasureProblemConfig measureProblemConfig) {
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);

        ProblemFactoryConfig factoryConfig =
                new ProblemFactoryConfig
                        .Builder()
                        .setBarFactoryClass(ExamBarFactory.class)
                        .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                        .build();
        // The analysis config swaps in the analyse director and sets no timer, auto-advance, time
        // recording or paging option, leaving those to the builder defaults.
        ProblemDataConfig dataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(ExamAnalyseDramaDirector.class)
                .setProblemType(ExamCodeTable.transformProblemType(measureProblemConfig.getMeasureResponseType()))
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setGroupQuizShowType(true)
                .build();

        PatternProvider.startProblem(context, dataBundle, factoryConfig, dataConfig, "com.nd.hy.e-exam");
    }

    /**
     * qti分析
     */
    public static void analyseQtiExam(Context context, MeasureProblemConfig measureProblemConfig) {
        // Analysis launches the QTI container without writing any start log.
        AnalyseContainerActivity.launch(context, measureProblemConfig);
    }

    /**
     * Maps the response type to a start-log tag; null and any type without a case return an empty
     * string, and BRUSH is logged as "singleResponseAnalyse".
     */
    private static String getStartExamLogTag(MeasureResponseType examType) {
        String tag = "";
        if (examType == null) {
            return tag;
        }

        switch (examType) {
            case NORMAL_RESPONSE: {
                tag = "normalResponse";
            }
            break;
            case CONTINUE_RESPONSE: {
                tag = "continueResponse";
            }
            break;
            case BRUSH: {
                tag = "singleResponseAnalyse";
            }
            break;
            default:
                break;
        }

        return tag;
    }

}
