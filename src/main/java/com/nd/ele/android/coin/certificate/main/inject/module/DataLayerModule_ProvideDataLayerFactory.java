/*
 * Produces a DataLayer by asking the remote-data-source provider for its value and handing that
 * value to DataLayerModule.provideDataLayer. It keeps the module and provider given at
 * construction and caches nothing, so every get() calls both again. create is a static shorthand
 * for the constructor.
 */
package com.nd.ele.android.coin.certificate.main.inject.module;

import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {

    private final DataLayerModule module;
    private final Provider<DataLayer.RemoteDataSource> remoteDataSourceProvider;

    public DataLayerModule_ProvideDataLayerFactory(
        DataLayerModule module, Provider<DataLayer.RemoteDataSource> remoteDataSourceProvider) {
        assert module != null;
        this.module = module;
        assert remoteDataSourceProvider != null;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer get() {
        DataLayer provided = module.provideDataLayer(remoteDataSourceProvider.get());
        // A null from the module is rejected here with a NullPointerException rather than passed
        // on, because the provider method is not marked @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer> create(
        DataLayerModule module, Provider<DataLayer.RemoteDataSource> remoteDataSourceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, remoteDataSourceProvider);
    }
}
