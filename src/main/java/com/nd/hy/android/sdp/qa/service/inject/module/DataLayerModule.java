/*
 * Builds the data layer facade for Dagger: three singleton services, QaManager, QaWebManager and
 * MyStudyManager, are each created with no arguments, and provideDataLayer receives them from
 * Dagger and passes them to the DataLayer constructor.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.impl.MyStudyManager;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;
import com.nd.hy.android.sdp.qa.service.impl.QaWebManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 数据层Api模块
 */
@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Dagger supplies the three services through the singleton providers below, so DataLayer holds
     * the same service instances as any other class that injects them.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.QaService qaService,
                                      DataLayer.QaWebService qaWebService,
                                      DataLayer.QaMyStudyService myStudyService){
        // Constructor order is QA service, web service, my-study service.
        return new DataLayer(qaService, qaWebService,myStudyService);
    }
    @Provides
    @Singleton
    public DataLayer.QaService provideQaService(){
        return new QaManager();
    }

    @Provides
    @Singleton
    public DataLayer.QaWebService provideQaWebService(){
        return new QaWebManager();
    }
    @Provides
    @Singleton
    public DataLayer.QaMyStudyService provideQaMyStudyService(){
        return new MyStudyManager();
    }
}
