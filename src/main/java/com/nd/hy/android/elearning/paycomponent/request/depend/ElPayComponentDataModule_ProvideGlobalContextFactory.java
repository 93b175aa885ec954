/*
 * Supplies the Context binding by calling the module's provideGlobalContext on every get, with no
 * caching, and refuses a null result. create builds one of these for a module.
 */
package com.nd.hy.android.elearning.paycomponent.request.depend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's provideGlobalContext binding to the component.
 */
public final class ElPayComponentDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final ElPayComponentDataModule module;

  public ElPayComponentDataModule_ProvideGlobalContextFactory(ElPayComponentDataModule module) {
    // Runs only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideGlobalContext();
    // A null Context is turned into a NullPointerException here, when it is provided, rather than
    // failing later where it is used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ElPayComponentDataModule module) {
    return new ElPayComponentDataModule_ProvideGlobalContextFactory(module);
  }
}
