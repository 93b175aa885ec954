/*
 * Supplies a ResourceApi on demand by calling DataClientModule.provideResourceGatewayApi with a
 * Retrofit log, converter, request interceptor, error handler and HTTP client. The bound type is
 * ResourceApi even though the module method carries the GatewayApi name. Construction, through the
 * constructor or create, just stores the module and five providers. Each get() reads every
 * provider again and calls the module again, and a null result raises a NullPointerException.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.ResourceApi;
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
public final class DataClientModule_ProvideResourceGatewayApiFactory implements Factory<ResourceApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<retrofit.client.Client> clientProvider;

  /**
   * These assertions only run with Java assertions enabled. Otherwise a null argument is kept here
   * and leads to a NullPointerException once get() dereferences it.
   */
  public DataClientModule_ProvideResourceGatewayApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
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
  public ResourceApi get() {    
    // The five providers are asked in parameter order, log first and client last, on each call. No
    // result is reused by this class, so repeated get() calls build through the module each time.
    ResourceApi result = module.provideResourceGatewayApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // This rejects a null because provideResourceGatewayApi is not declared @Nullable. Callers
    // injecting ResourceApi can therefore rely on a non-null value.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ResourceApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
    return new DataClientModule_ProvideResourceGatewayApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
