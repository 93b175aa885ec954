/*
 * Produces the wq gateway service by calling provideWqGatewayService on the module passed to
 * create. Under the component's caching provider, get runs at most once per component.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideWqGatewayServiceFactory implements Factory<DataLayer.WqGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideWqGatewayServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.WqGatewayService get() {
    DataLayer.WqGatewayService provided = module.provideWqGatewayService();
    // Null is rejected with a NullPointerException so that it is never cached or passed into the
    // DataLayer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.WqGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideWqGatewayServiceFactory(module);
  }
}
