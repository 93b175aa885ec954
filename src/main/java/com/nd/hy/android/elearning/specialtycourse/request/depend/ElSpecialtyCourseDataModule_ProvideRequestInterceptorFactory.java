/*
 * Hands the RequestInterceptor from ElSpecialtyCourseDataModule.provideRequestInterceptor to
 * whoever injects it. Each get asks the module again, so the module decides whether callers share
 * one interceptor or get new ones.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideRequestInterceptor binding to the component.
 */
public final class ElSpecialtyCourseDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final ElSpecialtyCourseDataModule module;

  public ElSpecialtyCourseDataModule_ProvideRequestInterceptorFactory(ElSpecialtyCourseDataModule module) {
    // Runs only with assertions enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    RequestInterceptor provided = module.provideRequestInterceptor();
    // A null interceptor is rejected here, before it can reach anything that builds requests.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(ElSpecialtyCourseDataModule module) {
    return new ElSpecialtyCourseDataModule_ProvideRequestInterceptorFactory(module);
  }
}
