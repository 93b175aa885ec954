/*
 * Exposes DataClientModule.provideClient as a factory with no inputs. It calls the module on every
 * get and throws NullPointerException if the module returns null.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
  private final DataClientModule module;

  public DataClientModule_ProvideClientFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if(Boolean.FALSE){ System.out.println(Hack.class);}
  }

  @Override
  public Client get() {  
    // Within the component this runs once, because a ScopedProvider caches the result and all four
    // API factories share it.
    Client result = module.provideClient();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Client> create(DataClientModule module) {  
    return new DataClientModule_ProvideClientFactory(module);
  }
}
