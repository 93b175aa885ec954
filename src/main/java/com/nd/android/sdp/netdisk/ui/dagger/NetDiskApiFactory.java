/*
 * Adapts AppModule's transmit-cache provider to a Factory<TransmitCache>; get() takes the cache
 * from the SDK singleton through the module and throws NullPointerException if there is none.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.transmit.cache.TransmitCache;

import dagger.internal.Factory;

public final class NetDiskApiFactory implements Factory<TransmitCache> {
  private final AppModule module;

  public NetDiskApiFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TransmitCache get() {
    TransmitCache api = module.provideNetDiskApi();
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<TransmitCache> create(AppModule module) {
    return new NetDiskApiFactory(module);
  }
}
