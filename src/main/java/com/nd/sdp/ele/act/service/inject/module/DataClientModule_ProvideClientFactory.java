/*
 * Hands out the HTTP Client from DataClientModule.provideClient. Each get() calls the module again
 * with no caching here, and a null result is rejected with a NullPointerException.
 */
package com.nd.sdp.ele.act.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
    private final DataClientModule module;

    /**
     * The assert checks the module only when Java assertions are enabled.
     */
    public DataClientModule_ProvideClientFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Client get() {
        Client provided = this.module.provideClient();
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor.
     */
    public static Factory<Client> create(DataClientModule module) {
        return new DataClientModule_ProvideClientFactory(module);
    }
}
