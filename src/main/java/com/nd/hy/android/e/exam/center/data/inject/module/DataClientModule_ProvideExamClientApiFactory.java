/*
 * Produces an ExamClientApi from the same five inputs as the ClientApi factory: a log, converter,
 * request interceptor, error handler and client, passed to DataClientModule.provideExamClientApi.
 * This factory caches nothing; DaggerProDataComponent wraps it in a ScopedProvider, so one
 * ExamClientApi exists per component, built from the same shared dependencies as ClientApi.
 */
package com.nd.hy.android.e.exam.center.data.inject.module;

import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideExamClientApiFactory implements Factory<ExamClientApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  /**
   * The asserts check only when assertions are enabled. Without them, a null provider is stored
   * here and throws at the first get.
   */
  public DataClientModule_ProvideExamClientApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ExamClientApi get() {  
    // Each call queries the providers in the order log, converter, interceptor, error handler,
    // client, then runs the module method again. Only the wrapping scope keeps repeated calls from
    // rebuilding the API.
    ExamClientApi provided = module.provideExamClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A null ExamClientApi from the module is rejected here, so BaseManager never receives null
    // through this provider.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ExamClientApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataClientModule_ProvideExamClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
