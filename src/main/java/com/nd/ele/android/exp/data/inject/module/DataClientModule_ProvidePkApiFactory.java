/*
 * Supplies a PkApi on demand by passing a Retrofit log, converter, request interceptor, error
 * handler and HTTP client to DataClientModule.providePkApi. Construction, directly or through
 * create, just keeps the module and the five providers. Nothing is fetched until get() runs. Every
 * get() fetches a fresh value from each provider and calls the module again, so no PkApi is cached
 * here. A null from the module is rejected with a NullPointerException.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.PkApi;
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
public final class DataClientModule_ProvidePkApiFactory implements Factory<PkApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<retrofit.client.Client> clientProvider;

  /**
   * The assertions run only when Java assertions are enabled. Without them, a null module or
   * provider is accepted here and surfaces as a NullPointerException on the first get().
   */
  public DataClientModule_ProvidePkApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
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
  public PkApi get() {    
    // The five providers are queried left to right, log through client, every time this method is
    // called. Whether the same PkApi comes back each time is decided by the module and the
    // providers, not here.
    PkApi result = module.providePkApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // This guards the non-@Nullable contract of providePkApi, so callers of get() never receive
    // null.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<PkApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
    return new DataClientModule_ProvidePkApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
