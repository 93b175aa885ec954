/*
 * Wraps DataClientModule.provideClient as a Factory: each get asks the module for a new UcClient
 * and rejects null, and the component caches the first one.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
    private final DataClientModule module;

    public DataClientModule_ProvideClientFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Client get() {
        Client provided = module.provideClient();
        // Throws rather than returning null, so no null Client reaches the ClientApi factory.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(DataClientModule module) {
        return new DataClientModule_ProvideClientFactory(module);
    }
}
