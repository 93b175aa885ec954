/*
 * Wraps an EleMyStudyDataModule and returns whatever its provideRequestInterceptor() gives on each
 * get(), with no caching in this class. create() is the static way to build the factory for a
 * given module.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideRequestInterceptor binding to the component.
 */
public final class EleMyStudyDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EleMyStudyDataModule module;

  public EleMyStudyDataModule_ProvideRequestInterceptorFactory(EleMyStudyDataModule module) {
    // Takes effect only with assertions enabled; without them a null module surfaces later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    RequestInterceptor provided = module.provideRequestInterceptor();
    // Refuses a null interceptor with a NullPointerException, because the binding is not declared
    // @Nullable and must not inject null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleMyStudyDataModule module) {
    return new EleMyStudyDataModule_ProvideRequestInterceptorFactory(module);
  }
}
