/*
 * Adapts AppModule's SDK provider to a Factory<NetDiskManager>; get() returns the module's
 * NetDiskManager.INSTANCE and throws NullPointerException if it is null.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;

import dagger.internal.Factory;

public final class SdkFactory implements Factory<NetDiskManager> {
  private final AppModule module;

  public SdkFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NetDiskManager get() {
    NetDiskManager sdk = module.provideSdk();
    if (sdk == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return sdk;
  }

  public static Factory<NetDiskManager> create(AppModule module) {
    return new SdkFactory(module);
  }
}
