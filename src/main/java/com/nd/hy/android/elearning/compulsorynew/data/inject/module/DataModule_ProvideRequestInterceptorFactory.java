/*
 * A Dagger factory that asks DataModule for the request interceptor on every get, caching nothing,
 * and throws NullPointerException if the module returns null.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class DataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final DataModule module;

  public DataModule_ProvideRequestInterceptorFactory(DataModule module) {
    // This is checked only with assertions on; without them, a null module shows up as a
    // NullPointerException on the first get.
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

  public static Factory<RequestInterceptor> create(DataModule module) {
    return new DataModule_ProvideRequestInterceptorFactory(module);
  }
}
