/*
 * Supplies the Client binding by calling the module's provideOkHttpClient on every get, with no
 * caching, and refuses a null result. create builds one of these for a module.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideOkHttpClient binding to the component.
 */
public final class ElPayComponentDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final ElPayComponentDataModule module;

  public ElPayComponentDataModule_ProvideOkHttpClientFactory(ElPayComponentDataModule module) {
    // Runs only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {
    Client provided = module.provideOkHttpClient();
    // A null Client is turned into a NullPointerException here, when it is provided, rather than
    // failing later where it is used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(ElPayComponentDataModule module) {
    return new ElPayComponentDataModule_ProvideOkHttpClientFactory(module);
  }
}
