/*
 * Dagger module that supplies DataLayer and its ApiService, with singleton scope. The DataLayer
 * provider gets the ApiManager-backed service through its parameter.
 */
package com.nd.hy.android.elearning.compulsorynew.view.module;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.ApiManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ApiService apiService) {
        return new DataLayer(apiService);
    }

    @Provides
    @Singleton
    public DataLayer.ApiService provideAPIService() {
        return new ApiManager();
    }

}
