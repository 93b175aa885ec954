/*
 * Hands out the Retrofit log sink from DataClientModule.providerLog. Each get() creates a new
 * Logcat-backed RestAdapter.Log through the module, and a null result is rejected with a
 * NullPointerException.
 */
package com.nd.sdp.ele.act.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
    private final DataClientModule module;

    public DataClientModule_ProviderLogFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RestAdapter.Log get() {
        // The module method is spelled providerLog, so this call has to change with it if it is
        // renamed.
        RestAdapter.Log provided = this.module.providerLog();
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RestAdapter.Log> create(DataClientModule module) {
        return new DataClientModule_ProviderLogFactory(module);
    }
}
