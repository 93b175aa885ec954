/*
 * Supplies the Long returned by DIModule.getCurrentUid(), asking the module anew on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the Long of DIModule.getCurrentUid().
 */
public final class DIModule_GetCurrentUidFactory implements Factory<Long> {
  private final DIModule module;

  public DIModule_GetCurrentUidFactory(DIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    // A null uid throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(module.getCurrentUid(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(DIModule module) {
    return new DIModule_GetCurrentUidFactory(module);
  }
}
