/*
 * Builds a DataLayer by first asking the service provider for an EleSearchTagService and then
 * passing it to DataLayerModule.provideDataLayer. The constructor only stores its inputs, and all
 * the work happens in get. get runs the module method on every call and rejects a null result with
 * a NullPointerException.
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider) {  
    assert module != null;
    this.module = module;
    assert eleSearchTagServiceProvider != null;
    this.eleSearchTagServiceProvider = eleSearchTagServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {  
    // When the service provider is scoped, as in DaggerProAppComponent, repeated get calls wrap
    // the same cached service in a new DataLayer each time.
    DataLayer provided = module.provideDataLayer(eleSearchTagServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method"); 
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, eleSearchTagServiceProvider);
  }
}
