/*
 * Tells Dagger how to build the DataLayer and the six services it takes. provideDataLayer receives
 * the services as parameters, so Dagger first gets each of them from the other provider methods
 * here and then passes them in. The DataLayer itself is scoped too, so every consumer in a
 * component shares one DataLayer holding the same service instances.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.OnlineExamGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PeriodGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PeriodManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Services of the periodic and online exams. Each provider is singleton-scoped, so within one
 * component its manager is constructed once, on the first request.
 */
@dagger.Module
public class DataLayerModule {
    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new DataLayer built from its six parameters; a component that asks for the
     * DataLayer first creates any of the six services that do not exist yet.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PeriodService periodService, DataLayer.PeriodGatewayService periodGatewayService, DataLayer.OnlineExamGatewayService onlineExamGatewayService, DataLayer.ExamService examService, DataLayer.AnswerService answerService, DataLayer.ResourceGatewayService resourceGatewayService) {
        return new DataLayer(periodService, periodGatewayService, onlineExamGatewayService, examService, answerService, resourceGatewayService);
    }

    @Provides
    @Singleton
    public DataLayer.PeriodService providePeriodService() {
        // Each manager is created with its no-argument constructor, so none of them receives other
        // dependencies from this module.
        return new PeriodManager();
    }

    @Provides
    @Singleton
    public DataLayer.PeriodGatewayService providePeriodGatewayService() {
        return new PeriodGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.OnlineExamGatewayService provideOnlineExamGatewayService() {
        return new OnlineExamGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }

    @Provides
    @Singleton
    public DataLayer.ResourceGatewayService provideResourceGatewayService() {
        return new ResourceGatewayManager();
    }

}
