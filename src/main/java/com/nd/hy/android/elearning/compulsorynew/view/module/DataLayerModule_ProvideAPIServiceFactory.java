/*
 * Factory that provides the API service by calling DataLayerModule.provideAPIService. If that
 * method returns null, it throws NullPointerException, because the method is not marked @Nullable.
 */
package com.nd.hy.android.elearning.compulsorynew.view.module;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAPIServiceFactory implements Factory<DataLayer.ApiService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideAPIServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.ApiService get() {  
    // Each get calls the module method again, so any reuse of a single instance has to happen
    // outside this class.
    DataLayer.ApiService provided = module.provideAPIService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ApiService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideAPIServiceFactory(module);
  }
}
