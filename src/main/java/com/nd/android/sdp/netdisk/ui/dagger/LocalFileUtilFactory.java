/*
 * Adapts AppModule's LocalFileUtil provider to a Factory; each get() delegates to the module,
 * which builds a new instance, and fails fast if the result is null.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.internal.Factory;

public final class LocalFileUtilFactory implements Factory<LocalFileUtil> {
  private final AppModule module;

  public LocalFileUtilFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocalFileUtil get() {
    LocalFileUtil util = module.provideLocalFileUtil();
    if (util == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return util;
  }

  /**
   * Static creation helper; the factory holds the module it is given.
   */
  public static Factory<LocalFileUtil> create(AppModule module) {
    return new LocalFileUtilFactory(module);
  }
}
