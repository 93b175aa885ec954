/*
 * Turns DataLayerModule.providePkService into a Dagger Factory for the PkGatewayService binding.
 * Caching comes from the component's ScopedProvider around this object; get itself calls the
 * module each time it runs.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkServiceFactory implements Factory<DataLayer.PkGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePkServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.PkGatewayService get() {
    DataLayer.PkGatewayService provided = module.providePkService();
    // A null PkGatewayService from the module stops injection with an exception here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.PkGatewayService> create(DataLayerModule module) {
      return new DataLayerModule_ProvidePkServiceFactory(module);
  }
}
