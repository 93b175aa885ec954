/*
 * Adapts provideDataLayer to a Dagger Factory: it stores the module and one Provider per service,
 * and get() asks each provider for its instance and hands all six to the module. Whether those
 * instances are new or shared depends on the providers given to create, not on this class; scoped
 * providers return the same objects on each call. A null result from the module ends in a
 * NullPointerException instead of a null DataLayer.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the DataLayer of the periodic exams by pulling each of the six services from its provider
 * on every get() call.
 */
public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  /**
   * Kept as providers rather than instances, so each service is resolved only when get() runs, not
   * when the factory is made.
   */
  private final Provider<DataLayer.PeriodService> periodServiceProvider;
  private final Provider<DataLayer.PeriodGatewayService> periodGatewayServiceProvider;
  private final Provider<DataLayer.OnlineExamGatewayService> onlineExamGatewayServiceProvider;
  private final Provider<DataLayer.ExamService> examServiceProvider;
  private final Provider<DataLayer.AnswerService> answerServiceProvider;
  private final Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module,
      Provider<DataLayer.PeriodService> periodServiceProvider,
      Provider<DataLayer.PeriodGatewayService> periodGatewayServiceProvider,
      Provider<DataLayer.OnlineExamGatewayService> onlineExamGatewayServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider,
      Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider) {
    // Each assert checks its argument only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert periodServiceProvider != null;
    this.periodServiceProvider = periodServiceProvider;
    assert periodGatewayServiceProvider != null;
    this.periodGatewayServiceProvider = periodGatewayServiceProvider;
    assert onlineExamGatewayServiceProvider != null;
    this.onlineExamGatewayServiceProvider = onlineExamGatewayServiceProvider;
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
    // Java evaluates the arguments left to right, so the services are requested in the order
    // period, period gateway, online exam gateway, exam, answer, resource gateway; an exception
    // from one provider stops the rest.
    DataLayer provided = module.provideDataLayer(periodServiceProvider.get(), periodGatewayServiceProvider.get(), onlineExamGatewayServiceProvider.get(), examServiceProvider.get(), answerServiceProvider.get(), resourceGatewayServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that only forwards its arguments to the constructor in the same order.
   */
  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.PeriodService> periodServiceProvider,
      Provider<DataLayer.PeriodGatewayService> periodGatewayServiceProvider,
      Provider<DataLayer.OnlineExamGatewayService> onlineExamGatewayServiceProvider,
      Provider<DataLayer.ExamService> examServiceProvider,
      Provider<DataLayer.AnswerService> answerServiceProvider,
      Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, periodServiceProvider, periodGatewayServiceProvider, onlineExamGatewayServiceProvider, examServiceProvider, answerServiceProvider, resourceGatewayServiceProvider);
  }
}
