/*
 * Produces a ResGatewayApi by passing the shared log, converter, request interceptor, error
 * handler and client to DataClientModule.provideResGatewayClientApi. The five inputs come from
 * scoped providers in the component, so this API is built over the same transport objects as
 * ClientApi, ExamClientApi and WrongQuizApi. The component also scopes this factory's own result.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideResGatewayClientApiFactory implements Factory<ResGatewayApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  /**
   * The provider checks use assert, so they are active only with Java assertions enabled. Without
   * them, a null provider is stored and causes a NullPointerException on the first get.
   */
  public DataClientModule_ProvideResGatewayClientApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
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
  public ResGatewayApi get() {  
    // The providers are called left to right. The first one to throw ends the call, and the module
    // method never runs.
    ResGatewayApi result = module.provideResGatewayClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A module that returns null triggers this NullPointerException instead of giving null to
    // callers.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ResGatewayApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataClientModule_ProvideResGatewayClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
