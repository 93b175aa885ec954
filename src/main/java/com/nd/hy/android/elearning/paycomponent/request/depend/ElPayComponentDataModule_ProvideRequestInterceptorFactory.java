/*
 * Supplies the RequestInterceptor binding by calling provideRequestInterceptor on the module it
 * was given, once for each get() call, with no caching here. create is a static shorthand for the
 * constructor. A null from the module becomes a NullPointerException instead of being handed to
 * callers.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideRequestInterceptor binding to the component.
 */
public final class ElPayComponentDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final ElPayComponentDataModule module;

  public ElPayComponentDataModule_ProvideRequestInterceptorFactory(ElPayComponentDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(ElPayComponentDataModule module) {
    return new ElPayComponentDataModule_ProvideRequestInterceptorFactory(module);
  }
}
