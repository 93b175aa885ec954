/*
 * Dagger Factory for DataLayer.ResGatewayService: each get() calls
 * DataLayerModule.provideResGatewayService again, holds no instance of its own, and rejects a null
 * result with a NullPointerException.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideResGatewayServiceFactory implements Factory<DataLayer.ResGatewayService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideResGatewayServiceFactory(DataLayerModule module) {
        this.module = module;
    }

    @Override
    public DataLayer.ResGatewayService get() {
        DataLayer.ResGatewayService provided = module.provideResGatewayService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Equivalent to the constructor; a null module fails only later, when get() is called.
     */
    public static Factory<DataLayer.ResGatewayService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideResGatewayServiceFactory(module);
    }
}
