/*
 * Dagger factory that gets the transport Client from DataClientModule.provideClient on each get(),
 * and so makes a new UcClient every call; caching comes from the ScopedProvider wrapper in the
 * component.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
    private final DataClientModule module;

    public DataClientModule_ProvideClientFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Client get() {
        Client provided = module.provideClient();
        // Throws rather than hand a null Client to the RestAdapter builder.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(DataClientModule module) {
        return new DataClientModule_ProvideClientFactory(module);
    }
}
