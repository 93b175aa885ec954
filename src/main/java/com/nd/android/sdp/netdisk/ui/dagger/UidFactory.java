/*
 * Adapts AppModule's uid provider to a Factory<Long>, asking the module on every get().
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import dagger.internal.Factory;

public final class UidFactory implements Factory<Long> {
  private final AppModule module;

  public UidFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    // The module returns a primitive long, which is boxed here to fit Factory<Long>.
    Long uid = module.provideUid();
    if (uid == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return uid;
  }

  public static Factory<Long> create(AppModule module) {
    return new UidFactory(module);
  }
}
