/*
 * Adapts DataLayerModule.provideExamService to the provider interface. Each get() calls the module
 * again, so a single ExamService per component comes only from the ScopedProvider that wraps this
 * factory.
 */
package com.nd.ele.android.measure.problem.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamServiceFactory implements Factory<DataLayer.ExamService> {

  private final DataLayerModule module;

  public DataLayerModule_ProvideExamServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.ExamService get() {
    // A null from an overriding module becomes an immediate NullPointerException with a fixed
    // message, rather than reaching the DataLayer.
    DataLayer.ExamService provided = module.provideExamService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ExamService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideExamServiceFactory(module);
  }
}
