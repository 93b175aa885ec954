/*
 * Adapts AppModule.provideOjectMapperUtils to the Factory interface. The method name keeps its
 * spelling here, so renaming it in the module means renaming it here too. A null result throws
 * NullPointerException, and caching is left to the wrapping provider.
 */
package com.nd.android.homework.di;

import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class AppModule_ProvideOjectMapperUtilsFactory implements Factory<ObjectMapperUtils> {
  private final AppModule module;

  public AppModule_ProvideOjectMapperUtilsFactory(AppModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ObjectMapperUtils get() {
    // Delegates on every call; each call yields a new ObjectMapperUtils from the module.
    ObjectMapperUtils provided = module.provideOjectMapperUtils();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ObjectMapperUtils> create(AppModule module) {
    return new AppModule_ProvideOjectMapperUtilsFactory(module);
  }
}
