/*
 * Produces the wq service through provideWqService on the stored module. The component caches the
 * result, so the module method runs at most once per component.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideWqServiceFactory implements Factory<DataLayer.WqService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideWqServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.WqService get() {
    DataLayer.WqService provided = module.provideWqService();
    // A null result throws a NullPointerException here instead of reaching the DataLayer factory.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.WqService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideWqServiceFactory(module);
  }
}
