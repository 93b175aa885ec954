/*
 * Adapts the module's provideConfig to a Factory: each get calls the module again and throws
 * NullPointerException on a null result, leaving single-instance caching to the component's
 * ScopedProvider.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataClientModule_ProvideConfigFactory implements Factory<IClientConfig> {
  private final DataClientModule module;

  public DataClientModule_ProvideConfigFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IClientConfig get() {  
    // Each call creates a new anonymous IClientConfig, which reads the host URL afresh each time
    // getBaseUrl runs.
    IClientConfig provided = module.provideConfig();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IClientConfig> create(DataClientModule module) {  
    return new DataClientModule_ProvideConfigFactory(module);
  }
}
