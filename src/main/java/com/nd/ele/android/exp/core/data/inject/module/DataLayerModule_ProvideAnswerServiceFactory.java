/*
 * Exposes DataLayerModule.provideAnswerService as a Dagger Factory. The component wraps it in a
 * ScopedProvider, which is what keeps a single AnswerService; get itself asks the module for a new
 * one on every call.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAnswerServiceFactory implements Factory<DataLayer.AnswerService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.AnswerService get() {
    DataLayer.AnswerService provided = module.provideAnswerService();
    // A null result is turned into an exception here, so no consumer ever receives a null
    // AnswerService.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.AnswerService> create(DataLayerModule module) {
      return new DataLayerModule_ProvideAnswerServiceFactory(module);
  }
}
