/*
 * Supplies the Retrofit RestAdapter.Log by calling DataClientModule.providerLog on each get(),
 * with no inputs and no caching in this class. A null result is turned into a
 * NullPointerException.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

/**
 * Dagger generated代码，请勿修改
 */
public final class DataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
  private final DataClientModule module;

  public DataClientModule_ProviderLogFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public RestAdapter.Log get() {    
    // This is the value the other DataClientModule API factories obtain through their log provider
    // when that provider is this factory.
    RestAdapter.Log result = module.providerLog();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<RestAdapter.Log> create(DataClientModule module) {  
    return new DataClientModule_ProviderLogFactory(module);
  }
}
