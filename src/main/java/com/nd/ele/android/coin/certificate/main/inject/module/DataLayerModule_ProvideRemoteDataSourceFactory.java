/*
 * Yields the remote data source by calling DataLayerModule.provideRemoteDataSource on the module
 * it was built with. It stores nothing else and caches no result, so each get() calls the module
 * again.
 */
package com.nd.ele.android.coin.certificate.main.inject.module;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideRemoteDataSourceFactory
    implements Factory<DataLayer.RemoteDataSource> {

    private final DataLayerModule module;

    public DataLayerModule_ProvideRemoteDataSourceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer.RemoteDataSource get() {
        DataLayer.RemoteDataSource provided = module.provideRemoteDataSource();
        // Null is refused with a NullPointerException since the provider method is not @Nullable,
        // so callers of get() never receive null.
        if (provided == null) {
            throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer.RemoteDataSource> create(DataLayerModule module) {
        return new DataLayerModule_ProvideRemoteDataSourceFactory(module);
    }
}
