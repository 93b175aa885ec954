/*
 * Adapts the module's PK gateway service method to the Factory interface, refusing a null result.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkGatewayServiceFactory implements Factory<DataLayer.PkGatewayService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvidePkGatewayServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DataLayer.PkGatewayService get() {
        // Yields a new gateway manager on each call unless the component's caching provider stands
        // in front of this factory.
        DataLayer.PkGatewayService provided = module.providePkGatewayService();
        // Null is treated as an error because the provider method carries no @Nullable mark.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataLayer.PkGatewayService> create(DataLayerModule module) {
        return new DataLayerModule_ProvidePkGatewayServiceFactory(module);
    }
}
