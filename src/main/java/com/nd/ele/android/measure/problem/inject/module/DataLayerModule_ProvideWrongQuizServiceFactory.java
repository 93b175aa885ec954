/*
 * Adapts DataLayerModule.provideWrongQuizService to the provider interface. Each get() calls the
 * module again, so one WrongQuizService per component is guaranteed only by the ScopedProvider
 * that the component places around this factory.
 */
package com.nd.ele.android.measure.problem.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideWrongQuizServiceFactory implements Factory<DataLayer.WrongQuizService> {

  private final DataLayerModule module;

  public DataLayerModule_ProvideWrongQuizServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.WrongQuizService get() {
    // A null returned by a module subclass is rejected right away with a NullPointerException, so
    // the DataLayer never receives a missing service.
    DataLayer.WrongQuizService provided = module.provideWrongQuizService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.WrongQuizService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideWrongQuizServiceFactory(module);
  }
}
