/*
 * Turns AppModule.provideSharedPreferences into a Factory; a null return is rejected with
 * NullPointerException because the binding is not declared nullable.
 */
package com.nd.android.homework.di;

import android.content.SharedPreferences;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * Calls AppModule.provideSharedPreferences each time get is called; singleton caching is done by the
 * ScopedProvider that wraps it.
 */
public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public SharedPreferences get() {
    // The module is asked again on every get(), so any failure there shows up at the point of the
    // call, not when this factory is built.
    SharedPreferences provided = module.provideSharedPreferences();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new AppModule_ProvideSharedPreferencesFactory(module);
  }
}
