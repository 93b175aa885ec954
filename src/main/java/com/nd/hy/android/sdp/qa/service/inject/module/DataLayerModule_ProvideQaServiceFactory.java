/*
 * Dagger factory that returns the QA service from DataLayerModule.provideQaService, rejecting
 * null.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideQaServiceFactory implements Factory<DataLayer.QaService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideQaServiceFactory(DataLayerModule module) {  
    // Only enforced when Java assertions are enabled.
    assert module != null;
    this.module = module;
     if (Boolean.FALSE) {
       System.out.println(Hack.class);
     }
  }

  @Override
  public DataLayer.QaService get() {  
    // Every call builds a new QaManager through the module; no instance is cached here.
    DataLayer.QaService provided = module.provideQaService();
    // A null result is turned into a NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.QaService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideQaServiceFactory(module);
  }
}
