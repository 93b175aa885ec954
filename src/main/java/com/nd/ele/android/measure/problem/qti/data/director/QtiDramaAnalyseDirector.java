/*
 * Drives the result-analysis flow for an exam. On start it sets up quiz ids and answer card info,
 * loads the analysed user answers, builds the error-analysis paper and then returns the start
 * position; on quiz preparation it loads the analysed quizzes for the given index. When the config
 * asks for it, preparation data comes from the analysis request of ExamPrepareManager.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizAnalyseManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * Qti 成绩分析
 */
public class QtiDramaAnalyseDirector extends BaseQtiDramaDirector {

    public QtiDramaAnalyseDirector(MeasureProblemConfig config, Bundle bundle) {
        super(config, bundle);
    }

    /**
     * 请求成绩分析准备数据
     *
     * @param config AMCE Config
     */
    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig config) {
        // Passes the field rather than the parameter; both refer to the same object when called
        // from the base onCreate.
        return ExamPrepareManager.getAnalysePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        QtiPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        // The emitted boolean is ignored; the error-analysis paper setup and the start-position
        // lookup run only after the answers have been emitted.
        return QtiAnswerAnalyseManager.getAnalyseUserAnswer(context, mMeasureProblemConfig)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean aBoolean) {
                        //初始化错题分析所需的试卷信息
                        QtiPaperManager.initErrorAnalysePaper(context);
                        return QtiAnswerResponseManager.getQuizStartPosition(context, mMeasureProblemConfig);
                    }
                });
    }

    @Override
    protected Observable<MeasureProblemConfig> onPrepareQuiz(final ProblemContext context, int quizIndex) {
        return QtiQuizAnalyseManager.getAnalyseQuizzes(context, mMeasureProblemConfig, quizIndex)
                .map(new Func1<Boolean, MeasureProblemConfig>() {
                    @Override
                    public MeasureProblemConfig call(Boolean result) {
                        // Returning null keeps the base class config unchanged and leaves the
                        // config out of the READY event.
                        return null;
                    }
                });
    }
}
