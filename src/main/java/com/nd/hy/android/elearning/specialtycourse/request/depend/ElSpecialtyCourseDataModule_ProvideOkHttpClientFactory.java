/*
 * Hands the Retrofit Client from ElSpecialtyCourseDataModule.provideOkHttpClient to whoever
 * injects it. Each get calls the module again, and a null client is rejected with a
 * NullPointerException at once.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideOkHttpClient binding to the component.
 */
public final class ElSpecialtyCourseDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final ElSpecialtyCourseDataModule module;

  public ElSpecialtyCourseDataModule_ProvideOkHttpClientFactory(ElSpecialtyCourseDataModule module) {
    // Runs only with assertions enabled; otherwise a null module fails only when get is first
    // called.
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {
    Client provided = module.provideOkHttpClient();
    // Failing here points to the module method rather than to the request that would use the
    // client.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(ElSpecialtyCourseDataModule module) {
    return new ElSpecialtyCourseDataModule_ProvideOkHttpClientFactory(module);
  }
}
