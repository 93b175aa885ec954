/*
 * Dagger factory that yields the CollectionService by calling the module's
 * provideCollectionService on each get(). It keeps only the module and caches nothing itself, and
 * create(module) is a thin wrapper over the constructor.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideCollectionServiceFactory implements Factory<DataLayer.CollectionService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideCollectionServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.CollectionService get() {
    DataLayer.CollectionService provided = module.provideCollectionService();
    // The provider method is not marked nullable, so a null result fails at once instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.CollectionService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideCollectionServiceFactory(module);
  }
}
