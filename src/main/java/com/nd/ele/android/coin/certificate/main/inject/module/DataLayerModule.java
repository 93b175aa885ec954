/*
 * Supplies the data layer for injection: a RemoteRepository serves as the remote data source, and
 * a DataLayer is built around it. Both provider methods are marked @Singleton.
 */
package com.nd.ele.android.coin.certificate.main.inject.module;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.ele.android.coin.certificate.data.service.repository.RemoteRepository;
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
    public DataLayer provideDataLayer(DataLayer.RemoteDataSource remoteDataSource) {
        return new DataLayer(remoteDataSource);
    }

    @Provides
    @Singleton
    public DataLayer.RemoteDataSource provideRemoteDataSource() {
        return new RemoteRepository();
    }
}
