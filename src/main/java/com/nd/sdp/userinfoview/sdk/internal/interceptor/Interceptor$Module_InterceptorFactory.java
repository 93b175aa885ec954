/*
 * Dagger factory that hands out the IInterceptor made by Interceptor.Module.interceptor(), calling
 * that module method again on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal.interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IInterceptor of Interceptor.Module.interceptor().
 */
public final class Interceptor$Module_InterceptorFactory implements Factory<IInterceptor> {
  private final Interceptor.Module module;

  public Interceptor$Module_InterceptorFactory(Interceptor.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IInterceptor get() {
    // A null from the module throws a NullPointerException with this message here, so it never
    // reaches an injected field.
    return Preconditions.checkNotNull(module.interceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInterceptor> create(Interceptor.Module module) {
    return new Interceptor$Module_InterceptorFactory(module);
  }
}
