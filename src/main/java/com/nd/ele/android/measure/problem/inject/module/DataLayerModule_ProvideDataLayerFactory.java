/*
 * Adapts DataLayerModule.provideDataLayer to the provider interface. It keeps the module and one
 * provider per service, and on every get() it pulls the four services and passes them to the
 * module. It caches nothing itself; reuse comes from the ScopedProvider that wraps it inside the
 * component.
 */
package com.nd.ele.android.measure.problem.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {

  private final DataLayerModule module;
  private final Provider<DataLayer.ProblemService> problemServiceProvider;
  private final Provider<DataLayer.ExamService> examServiceProvider;
  private final Provider<DataLayer.ResGatewayService> resGatewayServiceProvider;
  private final Provider<DataLayer.WrongQuizService> wrongQuizServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.ProblemService> problemServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.ResGatewayService> resGatewayServiceProvider,
      Provider<DataLayer.WrongQuizService> wrongQuizServiceProvider) {  
    // These asserts check for null only when assertions are enabled; otherwise a null provider
    // fails later, with a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert problemServiceProvider != null;
    this.problemServiceProvider = problemServiceProvider;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
    assert resGatewayServiceProvider != null;
    this.resGatewayServiceProvider = resGatewayServiceProvider;
    assert wrongQuizServiceProvider != null;
    this.wrongQuizServiceProvider = wrongQuizServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // The services are fetched in parameter order (ProblemService, ExamService, ResGatewayService,
    // WrongQuizService); with scoped providers, each one returns its cached instance.
    DataLayer provided = module.provideDataLayer(
        problemServiceProvider.get(), 
        examServiceProvider.get(), 
        resGatewayServiceProvider.get(), 
        wrongQuizServiceProvider.get());
    // Enforces the non-null contract: a module subclass that returns null fails here, instead of
    // passing null on to whoever requested the DataLayer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module,
      Provider<DataLayer.ProblemService> problemServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.ResGatewayService> resGatewayServiceProvider,
      Provider<DataLayer.WrongQuizService> wrongQuizServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, problemServiceProvider, examServiceProvider, resGatewayServiceProvider, wrongQuizServiceProvider);
  }
}
