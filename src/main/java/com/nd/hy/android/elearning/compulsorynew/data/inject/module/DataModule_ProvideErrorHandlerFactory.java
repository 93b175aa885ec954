/*
 * Adapts DataModule.provideErrorHandler to Dagger's Provider interface; each get builds a new
 * BasicErrorHandler, and the component's ScopedProvider keeps only the first, which all three REST
 * adapters share.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final DataModule module;

  public DataModule_ProvideErrorHandlerFactory(DataModule module) {  
    assert module != null;
    this.module = module;
    if(Boolean.FALSE){
        System.out.println(com.nd.sdp.imapp.fix.Hack.class);
    }
  }

  @Override
  public ErrorHandler get() {  
    ErrorHandler provided = module.provideErrorHandler();
    // Rejects a null handler because the provider method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(DataModule module) {  
    return new DataModule_ProvideErrorHandlerFactory(module);
  }
}
