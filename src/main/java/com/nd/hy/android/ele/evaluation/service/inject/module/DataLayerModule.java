/*
 * Provides the data-layer objects: an EvaluationManager serves as the EvaluationService, and a
 * DataLayer is built around whichever service the component passes in.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.impl.EvaluationManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Function: 数据访问层提供服务模块
 */
@dagger.Module
public class DataLayerModule {
    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.EvaluationService evaluationService) {
        // The service argument comes from the scoped provider, so the DataLayer and that provider
        // share one EvaluationManager per component.
        return new DataLayer(evaluationService);
    }

    @Provides
    @Singleton
    public DataLayer.EvaluationService provideEvaluationService() {
        return new EvaluationManager();
    }
}
