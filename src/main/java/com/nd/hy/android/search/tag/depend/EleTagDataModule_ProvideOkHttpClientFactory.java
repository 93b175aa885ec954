/*
 * Supplies the retrofit Client from EleTagDataModule.provideOkHttpClient, calling the module anew
 * on every get without caching. A null result is returned as is.
 */
package com.nd.hy.android.search.tag.depend;

import dagger.internal.Factory;

/**
 * Provides the module's provideOkHttpClient binding to the component.
 */
public final class EleTagDataModule_ProvideOkHttpClientFactory implements Factory<retrofit.client.Client> {
  private final EleTagDataModule module;

  public EleTagDataModule_ProvideOkHttpClientFactory(EleTagDataModule module) {
    // This check runs only with assertions enabled. Without it, a null module surfaces on the
    // first get call.
    assert module != null;
    this.module = module;
  }

  @Override
  public retrofit.client.Client get() {
    return module.provideOkHttpClient();
  }

  public static Factory<retrofit.client.Client> create(EleTagDataModule module) {
    return new EleTagDataModule_ProvideOkHttpClientFactory(module);
  }
}
