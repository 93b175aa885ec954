/*
 * A Dagger factory that calls DataModule.provideConverter on every get, caching nothing, and turns
 * a null result into NullPointerException.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataModule_ProvideConverterFactory implements Factory<Converter> {
  private final DataModule module;

  public DataModule_ProvideConverterFactory(DataModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, at
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Converter get() {
    Converter provided = module.provideConverter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(DataModule module) {
    return new DataModule_ProvideConverterFactory(module);
  }
}
