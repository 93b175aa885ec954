/*
 * Supplies the data layer and its three services; each method builds a new object, and the
 * singleton scope makes the component reuse one of each per component.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PkManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {
    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Receives the three services from the component rather than calling the other methods, so it
     * gets the cached instances.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PkService pkService, DataLayer.PkGatewayService pkGatewayService, DataLayer.AnswerService answerService) {
        return new DataLayer(pkService, pkGatewayService, answerService);
    }

    @Provides
    @Singleton
    public DataLayer.PkService providePkService() {
        // Must not return null: the factory that calls this throws NullPointerException on a null
        // result.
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
