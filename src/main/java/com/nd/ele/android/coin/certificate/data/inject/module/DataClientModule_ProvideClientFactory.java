/*
 * Factory that obtains the HTTP client from DataClientModule.provideClient on each get and rejects
 * a null result; the component's ScopedProvider around it keeps a single client.
 */
package com.nd.ele.android.coin.certificate.data.inject.module;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
  private final DataClientModule module;

  public DataClientModule_ProvideClientFactory(DataClientModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {
    // Each call constructs a new UcClient through the module, so sharing depends on the scoped
    // wrapper.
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
