package com.nd.android.homework.di;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Calls AppModule.provideContext each time get is called; singleton caching is done by the
 * ScopedProvider that wraps it.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * These checks run only with assertions enabled. Otherwise a null module fails on the first get.
   */
  public AppModule_ProvideContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {
    // The module is called on every get; nothing is cached at this level.
    Context provided = module.provideContext();
    // A null here is turned into an immediate failure instead of being passed on to dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }
}
