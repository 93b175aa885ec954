/*
 * Dagger factory for DataLayer. Each get() first pulls a CollectionService from the supplied
 * provider and then passes it to the module's provideDataLayer. The factory holds only the module
 * and that provider, so whether instances are reused depends on those collaborators and on the
 * scope around it.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.CollectionService> collectionServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module, Provider<DataLayer.CollectionService> collectionServiceProvider) {
    assert module != null;
    this.module = module;
    assert collectionServiceProvider != null;
    this.collectionServiceProvider = collectionServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // The service provider is resolved on every call, and the module returns a new DataLayer each
    // time it is invoked.
    DataLayer provided = module.provideDataLayer(collectionServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module, Provider<DataLayer.CollectionService> collectionServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, collectionServiceProvider);
  }
}
