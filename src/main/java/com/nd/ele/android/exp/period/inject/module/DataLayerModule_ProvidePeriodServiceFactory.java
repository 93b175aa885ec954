/*
 * Dagger factory that hands out DataLayer.PeriodService by calling
 * DataLayerModule.providePeriodService on the module it was built with.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Creates the PeriodService via the module. It is not cached here, so every get() calls the module
 * again.
 */
public final class DataLayerModule_ProvidePeriodServiceFactory implements Factory<DataLayer.PeriodService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePeriodServiceFactory(DataLayerModule module) {
    // The assert only runs when assertions are enabled; otherwise a null module fails later, in
    // get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.PeriodService get() {
    DataLayer.PeriodService provided = module.providePeriodService();
    // A null from the module becomes a NullPointerException here, so consumers never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static Factory<DataLayer.PeriodService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePeriodServiceFactory(module);
  }
}
