/*
 * Supplies the data layer and its five services to the component. Each service method builds a new
 * manager object, and provideDataLayer combines the five services into one DataLayer. The
 * Singleton marks make the component cache each result, so one DataLayer and one of each manager
 * exist per component.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.ele.android.exp.data.service.manager.WqGatewayManager;
import com.nd.ele.android.exp.data.service.manager.WqManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {
    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.WqService wqService, DataLayer.WqGatewayService wqGatewayService,
                                      DataLayer.ExamService examService, DataLayer.AnswerService answerService,
                                      DataLayer.ResourceGatewayService resourceGatewayService) {
        // The arguments come from the component's cached providers, so this DataLayer shares its
        // service objects with any other consumer of the same component.
        return new DataLayer(wqService, wqGatewayService, examService, answerService, resourceGatewayService);
    }

    @Provides
    @Singleton
    public DataLayer.WqService provideWqService() {
        // Each call builds a new WqManager; only the caching provider keeps a single one.
        return new WqManager();
    }

    @Provides
    @Singleton
    public DataLayer.WqGatewayService provideWqGatewayService() {
        return new WqGatewayManager();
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
