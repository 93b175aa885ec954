/*
 * Dagger factory for the module's global Context. Every get calls provideGlobalContext again,
 * holding nothing but the module passed to create or the constructor.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideGlobalContext binding to the component.
 */
public final class EleSearchDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EleSearchDataModule module;

  public EleSearchDataModule_ProvideGlobalContextFactory(EleSearchDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideGlobalContext();
    // A null Context fails here with NullPointerException, because the binding is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(EleSearchDataModule module) {
    return new EleSearchDataModule_ProvideGlobalContextFactory(module);
  }
}
