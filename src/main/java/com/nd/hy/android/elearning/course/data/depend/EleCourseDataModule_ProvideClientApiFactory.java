/*
 * Hands Dagger the ClientApi from EleCourseDataModule.provideClientApi, calling it afresh on every
 * get, and throws a NullPointerException on a null result instead of passing it on.
 */
package com.nd.hy.android.elearning.course.data.depend;

import com.nd.hy.android.elearning.course.data.client.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideClientApi binding to the component.
 */
public final class EleCourseDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final EleCourseDataModule module;

  public EleCourseDataModule_ProvideClientApiFactory(EleCourseDataModule module) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null module fails later,
    // when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public ClientApi get() {
    ClientApi provided = module.provideClientApi();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(EleCourseDataModule module) {
    return new EleCourseDataModule_ProvideClientApiFactory(module);
  }
}
