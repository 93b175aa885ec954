/*
 * Adapts DataLayerModule.provideTrainCertificationService to the Factory interface, holding the
 * module and calling it on each get.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.module;

import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

/**
 * 这里面提供一系列数据仓库的实例，这些实例在这中间会被使用
 * 
 */
public final class DataLayerModule_ProvideTrainCertificationServiceFactory
    implements Factory<DataLayer.TrainCertificationService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideTrainCertificationServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.TrainCertificationService get() {
    // Each call yields a new manager from the module, so callers that need one shared service wrap
    // this factory in a scoped provider. A null result raises NullPointerException.
    DataLayer.TrainCertificationService result = module.provideTrainCertificationService();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DataLayer.TrainCertificationService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideTrainCertificationServiceFactory(module);
  }
}
