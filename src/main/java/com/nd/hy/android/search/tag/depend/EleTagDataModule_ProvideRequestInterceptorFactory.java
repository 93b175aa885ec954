/*
 * Supplies the RequestInterceptor from EleTagDataModule.provideRequestInterceptor, calling the
 * module again on every get and caching nothing. A null result is handed on unchanged.
 */
package com.nd.hy.android.search.tag.depend;

import dagger.internal.Factory;

/**
 * Provides the module's provideRequestInterceptor binding to the component.
 */
public final class EleTagDataModule_ProvideRequestInterceptorFactory implements Factory<retrofit.RequestInterceptor> {
  private final EleTagDataModule module;

  public EleTagDataModule_ProvideRequestInterceptorFactory(EleTagDataModule module) {
    // This check is skipped unless assertions are enabled. In that case a null module fails only
    // when get is first called.
    assert module != null;
    this.module = module;
  }

  @Override
  public retrofit.RequestInterceptor get() {
    return module.provideRequestInterceptor();
  }

  public static Factory<retrofit.RequestInterceptor> create(EleTagDataModule module) {
    return new EleTagDataModule_ProvideRequestInterceptorFactory(module);
  }
}
