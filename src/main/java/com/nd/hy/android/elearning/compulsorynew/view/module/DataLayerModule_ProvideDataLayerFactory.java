/*
 * Factory that builds DataLayer. On each get it first asks the ApiService provider for a service,
 * then hands it to DataLayerModule.provideDataLayer, and rejects a null result with
 * NullPointerException.
 */
package com.nd.hy.android.elearning.compulsorynew.view.module;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.ApiService> apiServiceProvider;

  /**
   * These asserts only run when JVM assertions are enabled. With assertions off, a null argument
   * fails later, at get.
   */
  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataLayer get() {  
    // The service is obtained first, so its provider's own null check runs before the DataLayer is
    // built.
    DataLayer provided = module.provideDataLayer(apiServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.ApiService> apiServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, apiServiceProvider);
  }
}
