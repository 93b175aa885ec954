/*
 * Factory over DataClientModule.provideErrorHandler; each get builds a fresh BasicErrorHandler
 * through the module, and only the component's ScopedProvider wrapper makes that handler one
 * shared instance.
 */
package com.nd.ele.android.coin.certificate.data.inject.module;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final DataClientModule module;

  public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ErrorHandler get() {
    ErrorHandler provided = module.provideErrorHandler();
    // A null handler is refused with a NullPointerException since the binding is non-nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(DataClientModule module) {
    return new DataClientModule_ProvideErrorHandlerFactory(module);
  }
}
