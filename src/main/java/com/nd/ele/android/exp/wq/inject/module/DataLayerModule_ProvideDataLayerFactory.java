/*
 * Builds the DataLayer by taking one object from each of five service providers and passing them
 * to DataLayerModule.provideDataLayer. The providers are stored at construction and read only
 * inside get, so no service is created until the DataLayer is first requested. When the providers
 * cache, as in DaggerProAppComponent, the services handed over are the same instances other
 * consumers of that component see.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.WqService> wqServiceProvider;
  private final Provider<DataLayer.WqGatewayService> wqGatewayServiceProvider;
  private final Provider<DataLayer.ExamService> examServiceProvider;
  private final Provider<DataLayer.AnswerService> answerServiceProvider;
  private final Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.WqService> wqServiceProvider,
      Provider<DataLayer.WqGatewayService> wqGatewayServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider,
      Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is kept and
    // surfaces as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert wqServiceProvider != null;
    this.wqServiceProvider = wqServiceProvider;
    assert wqGatewayServiceProvider != null;
    this.wqGatewayServiceProvider = wqGatewayServiceProvider;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
    assert answerServiceProvider != null;
    this.answerServiceProvider = answerServiceProvider;
    assert resourceGatewayServiceProvider != null;
    this.resourceGatewayServiceProvider = resourceGatewayServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // Java evaluates the arguments left to right: wq, wq gateway, exam, answer, then resource
    // gateway, so any service not yet built is constructed in that order.
    DataLayer provided = module.provideDataLayer(wqServiceProvider.get(), wqGatewayServiceProvider.get(), examServiceProvider.get(), answerServiceProvider.get(), resourceGatewayServiceProvider.get());
    // A null DataLayer is rejected here before it can reach callers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.WqService> wqServiceProvider,
      Provider<DataLayer.WqGatewayService> wqGatewayServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider,
      Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, wqServiceProvider, wqGatewayServiceProvider, examServiceProvider, answerServiceProvider, resourceGatewayServiceProvider);
  }
}
