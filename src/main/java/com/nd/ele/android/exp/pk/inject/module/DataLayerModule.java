/*
 * Dagger module that creates the three service managers and combines them into one DataLayer.
 * Every provider is marked @Singleton, so within a scoped component each is built once and the
 * DataLayer receives those same instances.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PkManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * DataLayer及其依赖的module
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
    public DataLayer provideDataLayer(DataLayer.PkService pkService
            , DataLayer.PkGatewayService pkGatewayService, DataLayer.AnswerService answerService) {
        // The three arguments come from this module's other providers through the component's
        // wiring, not from callers.
        return new DataLayer(pkService, pkGatewayService, answerService);
    }

    @Provides
    @Singleton
    public DataLayer.PkService providePkService() {
        return new PkManager();
    }

    @Provides
    @Singleton
    public DataLayer.PkGatewayService providePkGatewayService() {
        return new PkGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }
}
