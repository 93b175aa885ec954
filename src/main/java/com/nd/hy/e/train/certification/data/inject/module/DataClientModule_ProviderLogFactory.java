/*
 * Dagger factory that calls DataClientModule.providerLog on each get(), and so makes a new
 * anonymous debug-log sink every call; the component's ScopedProvider keeps it to one instance.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
    private final DataClientModule module;

    public DataClientModule_ProviderLogFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RestAdapter.Log get() {
        RestAdapter.Log provided = module.providerLog();
        // Keeps a null log from reaching the RestAdapter builder or BaseManager's injected field.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RestAdapter.Log> create(DataClientModule module) {
        return new DataClientModule_ProviderLogFactory(module);
    }
}
