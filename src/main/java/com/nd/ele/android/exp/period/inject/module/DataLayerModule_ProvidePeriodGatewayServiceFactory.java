/*
 * Dagger factory that hands out DataLayer.PeriodGatewayService by calling
 * DataLayerModule.providePeriodGatewayService on the module given at construction.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Creates the PeriodGatewayService via the module. It is not cached here, so every get() calls the module
 * again.
 */
public final class DataLayerModule_ProvidePeriodGatewayServiceFactory implements Factory<DataLayer.PeriodGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePeriodGatewayServiceFactory(DataLayerModule module) {
    // The assert only runs when assertions are enabled; without it a null module shows up later,
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.PeriodGatewayService get() {
    DataLayer.PeriodGatewayService provided = module.providePeriodGatewayService();
    // A null from the module becomes a NullPointerException here, so consumers never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<DataLayer.PeriodGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePeriodGatewayServiceFactory(module);
  }
}
