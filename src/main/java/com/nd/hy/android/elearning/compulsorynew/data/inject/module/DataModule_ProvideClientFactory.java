/*
 * Adapts DataModule.provideClient to Dagger's Provider interface, returning a new UcClient on
 * every get; the component's ScopedProvider turns that into one client per component.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataModule_ProvideClientFactory implements Factory<Client> {
  private final DataModule module;

  public DataModule_ProvideClientFactory(DataModule module) {  
    assert module != null;
    this.module = module;
    if(Boolean.FALSE){
        System.out.println(com.nd.sdp.imapp.fix.Hack.class);
    }
  }

  @Override
  public Client get() {  
    Client provided = module.provideClient();
    // Rejects a null client because the provider method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(DataModule module) {  
    return new DataModule_ProvideClientFactory(module);
  }
}
