/*
 * Adapts DataLayerModule.provideDataLayer to the Factory interface. It holds the module and a
 * service provider, and each get asks the provider for a service and passes it to the module.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.module;

import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 这里面提供一系列数据仓库的实例，这些实例在这中间会被使用
 * 
 */
public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.TrainCertificationService> trainCertificationServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.TrainCertificationService> trainCertificationServiceProvider) {
    assert module != null;
    this.module = module;
    assert trainCertificationServiceProvider != null;
    this.trainCertificationServiceProvider = trainCertificationServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // The service is fetched on every call, so whether DataLayers share a service depends on the
    // provider given. The component passes a scoped provider that returns the same instance each
    // time. A null from the module becomes an exception rather than being handed on.
    DataLayer result = module.provideDataLayer(trainCertificationServiceProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DataLayer> create(DataLayerModule module,
      Provider<DataLayer.TrainCertificationService> trainCertificationServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, trainCertificationServiceProvider);
  }
}
