/*
 * Factory adapter that builds a DataLayer by pulling one value from each of the three service
 * providers and passing them to DataLayerModule.provideDataLayer. It holds the module and
 * providers in final fields set once in the constructor. It caches nothing, so each get calls the
 * module again, and the component wraps it in a ScopedProvider to keep a single result.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.DataLayer.AnswerService;
import com.nd.ele.android.exp.data.service.DataLayer.PkGatewayService;
import com.nd.ele.android.exp.data.service.DataLayer.PkService;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<PkService> pkServiceProvider;
  private final Provider<PkGatewayService> pkGatewayServiceProvider;
  private final Provider<AnswerService> answerServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<PkService> pkServiceProvider,
      Provider<PkGatewayService> pkGatewayServiceProvider,
      Provider<AnswerService> answerServiceProvider) {  
    // These null checks are Java asserts, which run only when assertions are enabled. Otherwise a
    // null provider fails later, inside get.
    assert module != null;
    this.module = module;
    assert pkServiceProvider != null;
    this.pkServiceProvider = pkServiceProvider;
    assert pkGatewayServiceProvider != null;
    this.pkGatewayServiceProvider = pkGatewayServiceProvider;
    assert answerServiceProvider != null;
    this.answerServiceProvider = answerServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {  
    // The three provider gets run left to right in argument order before the module method is
    // called.
    DataLayer provided = module.provideDataLayer(pkServiceProvider.get(), pkGatewayServiceProvider.get(), answerServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<PkService> pkServiceProvider,
      Provider<PkGatewayService> pkGatewayServiceProvider,
      Provider<AnswerService> answerServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, pkServiceProvider, pkGatewayServiceProvider, answerServiceProvider);
  }
}
