/*
 * Supplies a PkGatewayApi on demand from DataClientModule.providePkGatewayApi, feeding it a
 * Retrofit log, converter, request interceptor, error handler and HTTP client. The constructor and
 * the static create only record the module and the five providers, with no provider read at that
 * point. Each get() call reads all five providers again and invokes the module method again, so
 * this factory holds no PkGatewayApi between calls. A null return from the module is turned into a
 * NullPointerException.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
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
public final class DataClientModule_ProvidePkGatewayApiFactory implements Factory<PkGatewayApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<retrofit.client.Client> clientProvider;

  /**
   * Null checks here are Java assertions and only take effect when assertions are enabled. When
   * they are off, a null is stored and shows up later as a NullPointerException during get().
   */
  public DataClientModule_ProvidePkGatewayApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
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
  public PkGatewayApi get() {    
    // Arguments are taken from the providers in order: log, converter, interceptor, error handler,
    // client. They are taken on every call, so a provider that returns new objects yields a
    // differently built API each time.
    PkGatewayApi result = module.providePkGatewayApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // This enforces that the non-@Nullable provide method never hands null to whoever injects
    // PkGatewayApi.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<PkGatewayApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
    return new DataClientModule_ProvidePkGatewayApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
