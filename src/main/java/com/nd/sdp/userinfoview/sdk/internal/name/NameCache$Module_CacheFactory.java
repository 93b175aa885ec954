/*
 * Dagger factory that hands out the INameCache made by NameCache.Module.cache(), calling that
 * module method on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the INameCache of NameCache.Module.cache().
 */
public final class NameCache$Module_CacheFactory implements Factory<INameCache> {
  private final NameCache.Module module;

  public NameCache$Module_CacheFactory(NameCache.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public INameCache get() {
    // A null from the module throws a NullPointerException with this message here.
    return Preconditions.checkNotNull(module.cache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<INameCache> create(NameCache.Module module) {
    return new NameCache$Module_CacheFactory(module);
  }
}
