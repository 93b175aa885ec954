/*
 * Hands out the IClientConfig from DataClientModule.provideConfig. Each get() asks the module
 * again, so every call yields a new anonymous config object; a null result becomes a
 * NullPointerException.
 */
package com.nd.sdp.ele.act.service.inject.module;

import com.nd.sdp.ele.act.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataClientModule_ProvideConfigFactory implements Factory<IClientConfig> {
    private final DataClientModule module;

    /**
     * The assert checks the module only when Java assertions are enabled.
     */
    public DataClientModule_ProvideConfigFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IClientConfig get() {
        IClientConfig provided = this.module.provideConfig();
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IClientConfig> create(DataClientModule module) {
        return new DataClientModule_ProvideConfigFactory(module);
    }
}
