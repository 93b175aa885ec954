/*
 * Adapts AppModule.provideNetApi to the Factory interface. Each get call asks the module again and
 * throws NullPointerException on a null result, because the method is not marked @Nullable.
 * Caching comes only from a ScopedProvider around this factory.
 */
package com.nd.android.homework.di;

import com.nd.android.homework.model.remote.NetApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class AppModule_ProvideNetApiFactory implements Factory<NetApi> {
  private final AppModule module;

  public AppModule_ProvideNetApiFactory(AppModule module) {
    // The assert only runs with assertions enabled; otherwise a null module fails later, on the
    // first get.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public NetApi get() {
    NetApi provided = module.provideNetApi();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NetApi> create(AppModule module) {
    return new AppModule_ProvideNetApiFactory(module);
  }
}
