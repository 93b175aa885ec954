/*
 * Singleton enum that holds an injected DataLayer and hands out its problem, exam, resource
 * gateway and wrong-quiz services by delegating to it.
 */
package com.nd.ele.android.measure.problem.inject;

import com.nd.ele.android.measure.problem.inject.component.AppComponent;
import com.nd.hy.android.ele.exam.data.service.DataLayer;

import javax.inject.Inject;

public enum ExamDataLayerHelper {
    INSTANCE;
    @Inject
    DataLayer mDataLayer;

    /**
     * Injection runs in the constructor, once, when INSTANCE is first initialised, so
     * AppComponent.Instance must already be set up by then.
     */
    ExamDataLayerHelper() {
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public DataLayer.ProblemService getProblemService() {
        return mDataLayer.getProblemService();
    }

    public DataLayer.ExamService getExamService() {
        return mDataLayer.getExamService();
    }

    public DataLayer.ResGatewayService getResGatewayService() {
        return mDataLayer.getResGatewayService();
    }
    public DataLayer.WrongQuizService getWrongQuizService() {
        return mDataLayer.getWrongQuizService();
    }
}
