/*
 * Supplies the HTTP Client by calling DataClientModule.provideClient on every get and rejecting a
 * null result with a NullPointerException; the module is the only state it holds.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
    private final DataClientModule module;

    public DataClientModule_ProvideClientFactory(DataClientModule module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new UcClient per call; single-instance reuse must come from the component.
     */
    public Client get() {
        Client provided = this.module.provideClient();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    public static Factory<Client> create(DataClientModule module) {
        return new DataClientModule_ProvideClientFactory(module);
    }
}
