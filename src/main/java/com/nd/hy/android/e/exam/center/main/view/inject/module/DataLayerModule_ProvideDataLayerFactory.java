/*
 * Builds a DataLayer on each get() by pulling both services from their providers and passing them
 * to the module's provide method. A null result is rejected.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.module;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;

  private final Provider<DataLayer.ExamCenterService> examCenterServiceProvider;

  private final Provider<DataLayer.ExamService> examServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.ExamCenterService> examCenterServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider) {
    // These assertions only guard when assertions are enabled. Otherwise a null argument surfaces
    // as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert examCenterServiceProvider != null;
    this.examCenterServiceProvider = examCenterServiceProvider;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
  }

  @Override
  public DataLayer get() {
    // Both service providers are asked on every call. Any caching comes from the wrapper around
    // this factory, such as the scoped provider in the component.
    DataLayer provided =
        module.provideDataLayer(examCenterServiceProvider.get(), examServiceProvider.get());
    // The provide method is not marked Nullable, so a null return is treated as an error.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.ExamCenterService> examCenterServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(
        module, examCenterServiceProvider, examServiceProvider);
  }
}
