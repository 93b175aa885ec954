/*
 * Adapts DataLayerModule.provideResGatewayService to the provider interface. Each get() calls the
 * module afresh, so the single ResGatewayService per component depends on the ScopedProvider that
 * the component wraps around this factory.
 */
package com.nd.ele.android.measure.problem.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideResGatewayServiceFactory implements Factory<DataLayer.ResGatewayService> {

  private final DataLayerModule module;

  public DataLayerModule_ProvideResGatewayServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.ResGatewayService get() {
    // If an overriding module returns null, the check below throws a NullPointerException at once
    // instead of passing the null along to the DataLayer.
    DataLayer.ResGatewayService provided = module.provideResGatewayService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ResGatewayService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideResGatewayServiceFactory(module);
  }
}
