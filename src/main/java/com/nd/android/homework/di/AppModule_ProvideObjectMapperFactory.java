/*
 * Adapts AppModule.provideObjectMapper to the Factory interface. Every get returns a fresh
 * ObjectMapper unless a ScopedProvider caches it, and a null from the module raises
 * NullPointerException instead of being passed on.
 */
package com.nd.android.homework.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class AppModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final AppModule module;

  public AppModule_ProvideObjectMapperFactory(AppModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ObjectMapper get() {
    // The module builds a new ObjectMapper on each call, so repeated get calls on this factory
    // return different objects.
    ObjectMapper provided = module.provideObjectMapper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ObjectMapper> create(AppModule module) {
    return new AppModule_ProvideObjectMapperFactory(module);
  }
}
