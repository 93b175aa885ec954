/*
 * Supplies a WqGatewayApi on demand from DataClientModule.provideWqGatewayApi, giving it a
 * Retrofit log, converter, request interceptor, error handler and HTTP client. The constructor and
 * the static create only record the module and the five providers. No provider is read until get()
 * is called. Each get() reads all five again and calls the module again, so this factory caches
 * nothing. A null result is turned into a NullPointerException.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.Converter;

/**
 * Dagger generated代码，请勿修改
 */
public final class DataClientModule_ProvideWqGatewayApiFactory implements Factory<WqGatewayApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<retrofit.client.Client> clientProvider;

  /**
   * Assertions guard the arguments only when Java assertions are on. With them off, a null is
   * accepted here and causes a NullPointerException at the first get().
   */
  public DataClientModule_ProvideWqGatewayApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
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
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public WqGatewayApi get() {    
    // The providers are queried in a fixed order, log, converter, interceptor, error handler,
    // client, on each call. A new call can therefore produce an API built from new collaborator
    // instances.
    WqGatewayApi result = module.provideWqGatewayApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // This enforces the non-@Nullable provide method, so injectors of WqGatewayApi never see null.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<WqGatewayApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
    return new DataClientModule_ProvideWqGatewayApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
