/*
 * Supplies the Context from EleTagDataModule.provideGlobalContext, calling the module again on
 * every get; nothing is cached. A null result is passed on unchanged.
 */
package com.nd.hy.android.search.tag.depend;

import dagger.internal.Factory;

/**
 * Provides the module's provideGlobalContext binding to the component.
 */
public final class EleTagDataModule_ProvideGlobalContextFactory implements Factory<android.content.Context> {
  private final EleTagDataModule module;

  public EleTagDataModule_ProvideGlobalContextFactory(EleTagDataModule module) {
    // The assert only runs when assertions are enabled. Otherwise a null module fails at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public android.content.Context get() {
    return module.provideGlobalContext();
  }

  public static Factory<android.content.Context> create(EleTagDataModule module) {
    return new EleTagDataModule_ProvideGlobalContextFactory(module);
  }
}
