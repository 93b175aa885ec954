/*
 * Wraps the module's provideAnswerService method in a Dagger Factory, so the component can request
 * an AnswerService through get().
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Creates the AnswerService via the module. It is not cached here, so every get() calls the module
 * again.
 */
public final class DataLayerModule_ProvideAnswerServiceFactory implements Factory<DataLayer.AnswerService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
    // The assert runs only when Java assertions are enabled; otherwise a null module passes here
    // and fails later in get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.AnswerService get() {
    DataLayer.AnswerService provided = module.provideAnswerService();
    // A null from the module is rejected here with a NullPointerException, since the provider
    // method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.AnswerService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideAnswerServiceFactory(module);
  }
}
