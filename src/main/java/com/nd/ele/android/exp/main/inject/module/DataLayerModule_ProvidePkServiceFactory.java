/*
 * Adapts the module's PK service method to the Factory interface, refusing a null result.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkServiceFactory implements Factory<DataLayer.PkService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvidePkServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer.PkService get() {
        // Invokes the module on every get; one instance per component comes only from the
        // ScopedProvider the component wraps around it.
        DataLayer.PkService provided = module.providePkService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Used by the component's initialize with its builder's module.
     */
    public static Factory<DataLayer.PkService> create(DataLayerModule module) {
        return new DataLayerModule_ProvidePkServiceFactory(module);
    }
}
