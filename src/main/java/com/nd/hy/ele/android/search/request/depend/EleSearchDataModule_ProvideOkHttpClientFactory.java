/*
 * Dagger factory that hands out the HTTP Client from provideOkHttpClient, calling the module on
 * each get rather than keeping the first result.
 */
package com.nd.hy.ele.android.search.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideOkHttpClient binding to the component.
 */
public final class EleSearchDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleSearchDataModule module;

  public EleSearchDataModule_ProvideOkHttpClientFactory(EleSearchDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {
    Client provided = module.provideOkHttpClient();
    // Null is refused with NullPointerException before it can reach a class that injects the
    // Client.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EleSearchDataModule module) {
    return new EleSearchDataModule_ProvideOkHttpClientFactory(module);
  }
}
