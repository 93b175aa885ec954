/*
 * Dagger module that builds the data layer. Three @Singleton providers each return a new manager
 * for one service interface, and provideDataLayer receives those three from the graph and wraps
 * them, together with a WrongQuizManager, in a DataLayer. Because every method is @Singleton, each
 * object is made once per component that installs this module.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.manager.ExamManager;
import com.nd.hy.android.ele.exam.data.service.manager.ProblemManager;
import com.nd.hy.android.ele.exam.data.service.manager.ResGatewayManager;
import com.nd.hy.android.ele.exam.data.service.manager.WrongQuizManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * DataLayer注入: the services of the exam pages, one each.
 */
@Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ProblemService problemService, DataLayer.ExamService examService,
                                      DataLayer.ResGatewayService resGatewayService) {
        // The WrongQuizManager is created directly here rather than received as a parameter, so
        // this module provides no binding for it.
        return new DataLayer(problemService, examService, resGatewayService, new WrongQuizManager());
    }

    @Provides
    @Singleton
    public DataLayer.ProblemService provideProblemService() {
        return new ProblemManager();
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer.ResGatewayService provideResGatewayService() {
        return new ResGatewayManager();
    }
}
