/*
 * Exposes DataClientModule.providerLog as a factory with no inputs. It calls the module on each
 * get and throws NullPointerException on a null result.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
  private final DataClientModule module;

  public DataClientModule_ProviderLogFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if(Boolean.FALSE){ System.out.println(Hack.class);}
  }

  @Override
  public RestAdapter.Log get() {  
    // The component caches this log and passes it both to the API factories and to the BaseManager
    // injector.
    RestAdapter.Log result = module.providerLog();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RestAdapter.Log> create(DataClientModule module) {  
    return new DataClientModule_ProviderLogFactory(module);
  }
}
