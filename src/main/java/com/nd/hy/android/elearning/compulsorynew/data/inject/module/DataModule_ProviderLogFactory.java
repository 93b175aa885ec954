/*
 * Adapts DataModule.providerLog to Dagger's Provider interface; each get builds a new logger, and
 * the component's ScopedProvider keeps only the first for the REST adapters and BaseManager.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
  private final DataModule module;

  public DataModule_ProviderLogFactory(DataModule module) {  
    assert module != null;
    this.module = module;
    if(Boolean.FALSE){
        System.out.println(com.nd.sdp.imapp.fix.Hack.class);
    }
  }

  @Override
  public RestAdapter.Log get() {  
    RestAdapter.Log provided = module.providerLog();
    // Rejects a null logger because the provider method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Log> create(DataModule module) {  
    return new DataModule_ProviderLogFactory(module);
  }
}
