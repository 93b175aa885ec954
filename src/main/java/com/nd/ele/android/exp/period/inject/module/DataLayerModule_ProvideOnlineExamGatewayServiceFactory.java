/*
 * Adapts provideOnlineExamGatewayService to a Dagger Factory, holding only the module and calling
 * it on each get().
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Creates the OnlineExamGatewayService via the module. It is not cached here, so every get() calls the module
 * again.
 */
public final class DataLayerModule_ProvideOnlineExamGatewayServiceFactory implements Factory<DataLayer.OnlineExamGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideOnlineExamGatewayServiceFactory(DataLayerModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.OnlineExamGatewayService get() {
    DataLayer.OnlineExamGatewayService provided = module.provideOnlineExamGatewayService();
    // The null check turns a null from the module into a NullPointerException with a fixed message
    // rather than handing null to callers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.OnlineExamGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideOnlineExamGatewayServiceFactory(module);
  }
}
