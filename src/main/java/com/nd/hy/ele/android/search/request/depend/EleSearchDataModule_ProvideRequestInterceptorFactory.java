/*
 * Dagger factory for the module's RequestInterceptor. It keeps only the module, and each get asks
 * provideRequestInterceptor anew, so whether interceptors are shared is up to the module.
 */
package com.nd.hy.ele.android.search.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideRequestInterceptor binding to the component.
 */
public final class EleSearchDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EleSearchDataModule module;

  public EleSearchDataModule_ProvideRequestInterceptorFactory(EleSearchDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    RequestInterceptor provided = module.provideRequestInterceptor();
    // A null interceptor throws NullPointerException here, because the @Provides method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleSearchDataModule module) {
    return new EleSearchDataModule_ProvideRequestInterceptorFactory(module);
  }
}
