/*
 * Supplies the data layer. provideExamService creates an EleSearchTagManager as the
 * DataLayer.EleSearchTagService, and provideDataLayer wraps whatever service it receives in a new
 * DataLayer. With Singleton scoping, the shown component creates each one once and hands that same
 * service to the DataLayer.
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.service.manager.EleSearchTagManager;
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
    public DataLayer provideDataLayer(DataLayer.EleSearchTagService eleSearchTagService) {
        return new DataLayer(eleSearchTagService);
    }

    @Provides
    @Singleton
    public DataLayer.EleSearchTagService provideExamService() {
        return new EleSearchTagManager();
    }
}
