/*
 * Adapts the module's provideClient to a Factory that calls it on each get and rejects a null
 * result; caching is left to the provider that wraps it.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
  private final DataClientModule module;

  public DataClientModule_ProvideClientFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Client get() {  
    // Each call yields a new UcClient, so a single shared client depends on the component's
    // ScopedProvider.
    Client provided = module.provideClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(DataClientModule module) {  
    return new DataClientModule_ProvideClientFactory(module);
  }
}
