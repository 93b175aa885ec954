/*
 * Factory adapter that forwards each get to DataLayerModule.providePkGatewayService without
 * caching. The component's ScopedProvider keeps the single instance.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer.PkGatewayService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkGatewayServiceFactory implements Factory<PkGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePkGatewayServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public PkGatewayService get() {  
    PkGatewayService provided = module.providePkGatewayService();
    // A null result becomes a NullPointerException here instead of reaching the code that asked
    // for the service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor, and the component builds its provider through this method.
   */
  public static Factory<PkGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePkGatewayServiceFactory(module);
  }
}
