/*
 * Produces an ExamClientApi from the same five shared transport objects that the other API
 * factories use: log, converter, request interceptor, error handler and client. It hands them to
 * DataClientModule.provideExamClientApi. Wrapped in a ScopedProvider by the component, the module
 * method runs once per component and BaseManager receives that single instance.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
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
   * Asserts are skipped unless Java assertions are enabled, so passing a null provider is not
   * caught here. It fails only when get dereferences it.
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
    if(Boolean.FALSE){ System.out.println(Hack.class);}
  }

  @Override
  public ExamClientApi get() {  
    // Each provider is asked in argument order, log first and client last. An exception from any
    // of them stops the call before the module is reached.
    ExamClientApi result = module.provideExamClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // Turns a null return from the module into an immediate NullPointerException with a fixed
    // message.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ExamClientApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataClientModule_ProvideExamClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
