/*
 * Builds a DataLayer from DataLayerModule using five service providers. The component passes in
 * its scoped service providers. get pulls one instance from each, in the order pk gateway,
 * resource gateway, answer, answer db and mark, and hands them to provideDataLayer. The factory
 * itself caches nothing; the ScopedProvider around it in the component makes the result a single
 * shared DataLayer.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  /**
   * Provider references, not instances, are stored, so the services are resolved only when get
   * runs, not at component initialization.
   */
  private final Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider;
  private final Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider;
  private final Provider<DataLayer.AnswerService> answerServiceProvider;
  private final Provider<DataLayer.AnswerDbService> answerDbServiceProvider;
  private final Provider<DataLayer.MarkService> markServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider,
      Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider,
      Provider<DataLayer.AnswerDbService> answerDbServiceProvider,
      Provider<DataLayer.MarkService> markServiceProvider) {
    // These assertions check for null only when assertions are enabled; otherwise a null provider
    // is stored and fails later, in get.
    assert module != null;
    this.module = module;
    assert pkGatewayServiceProvider != null;
    this.pkGatewayServiceProvider = pkGatewayServiceProvider;
    assert resourceGatewayServiceProvider != null;
    this.resourceGatewayServiceProvider = resourceGatewayServiceProvider;
    assert answerServiceProvider != null;
    this.answerServiceProvider = answerServiceProvider;
    assert answerDbServiceProvider != null;
    this.answerDbServiceProvider = answerDbServiceProvider;
    assert markServiceProvider != null;
    this.markServiceProvider = markServiceProvider;
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // Each call asks every provider again; with the component's scoped providers, repeated calls
    // receive the same service objects.
    DataLayer provided = module.provideDataLayer(pkGatewayServiceProvider.get(), resourceGatewayServiceProvider.get(), answerServiceProvider.get(), answerDbServiceProvider.get(), markServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module,
      Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider,
      Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider,
      Provider<DataLayer.AnswerDbService> answerDbServiceProvider,
      Provider<DataLayer.MarkService> markServiceProvider) {
      return new DataLayerModule_ProvideDataLayerFactory(module, pkGatewayServiceProvider, resourceGatewayServiceProvider, answerServiceProvider, answerDbServiceProvider, markServiceProvider);
  }
}
