/*
 * Factory adapter that calls DataLayerModule.providePkService each time get runs. It keeps only
 * the module reference and caches nothing.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer.PkService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkServiceFactory implements Factory<PkService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePkServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public PkService get() {  
    PkService provided = module.providePkService();
    // Rejects a null service with a NullPointerException because the provider method is not
    // declared nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PkService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePkServiceFactory(module);
  }
}
