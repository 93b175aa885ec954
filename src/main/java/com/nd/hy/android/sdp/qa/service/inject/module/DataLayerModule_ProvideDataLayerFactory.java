/*
 * Dagger factory that builds the DataLayer: on each get it takes the QA, web and my-study services
 * from their providers and passes them to DataLayerModule.provideDataLayer. It keeps no instance,
 * so sharing one DataLayer depends on the scope it is used under.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  /**
   * Providers let the services be resolved only when get runs, not when the factory is built.
   */
  private final Provider<DataLayer.QaService> qaServiceProvider;
  private final Provider<DataLayer.QaWebService> qaWebServiceProvider;
  private final Provider<DataLayer.QaMyStudyService> myStudyServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.QaService> qaServiceProvider,
      Provider<DataLayer.QaWebService> qaWebServiceProvider,
      Provider<DataLayer.QaMyStudyService> myStudyServiceProvider) {  
    // Enforced only with Java assertions enabled; otherwise a null provider is stored and fails in
    // get.
    assert module != null;
    this.module = module;
    assert qaServiceProvider != null;
    this.qaServiceProvider = qaServiceProvider;
    assert qaWebServiceProvider != null;
    this.qaWebServiceProvider = qaWebServiceProvider;
    assert myStudyServiceProvider != null;
    this.myStudyServiceProvider = myStudyServiceProvider;
     if (Boolean.FALSE) {
       System.out.println(Hack.class);
     }
  }

  @Override
  public DataLayer get() {  
    // Services are resolved in constructor order: QA, web, then my-study.
    DataLayer provided = module.provideDataLayer(qaServiceProvider.get(), qaWebServiceProvider.get(), myStudyServiceProvider.get());
    // provideDataLayer is not declared Nullable, so a null result is rejected with a
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.QaService> qaServiceProvider, Provider<DataLayer.QaWebService> qaWebServiceProvider, Provider<DataLayer.QaMyStudyService> myStudyServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, qaServiceProvider, qaWebServiceProvider, myStudyServiceProvider);
  }
}
