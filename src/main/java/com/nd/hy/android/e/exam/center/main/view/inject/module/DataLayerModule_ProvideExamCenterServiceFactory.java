/*
 * Calls the module's exam-center service method on each get() and throws NullPointerException if
 * it returns null, so callers never receive null.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.module;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamCenterServiceFactory
implements Factory<DataLayer.ExamCenterService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideExamCenterServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.ExamCenterService get() {
    // A new ExamCenterManager is made on every call. The component wraps this factory in a scoped
    // provider to keep a single instance.
    DataLayer.ExamCenterService provided = module.provideExamCenterService();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ExamCenterService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideExamCenterServiceFactory(module);
  }
}
