/*
 * Turns DataClientModule.provideConfig into a Factory whose get returns the module's IClientConfig
 * and throws if it is null. The component caches the result, so the RestAdapter sees one config.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataClientModule_ProvideConfigFactory implements Factory<IClientConfig> {
    private final DataClientModule module;

    public DataClientModule_ProvideConfigFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IClientConfig get() {
        IClientConfig provided = module.provideConfig();
        // Null is turned into a NullPointerException here, before getBaseUrl could be called on
        // it.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<IClientConfig> create(DataClientModule module) {
        return new DataClientModule_ProvideConfigFactory(module);
    }
}
