/*
 * Adapts DataModule.provideEleClientApi to Dagger's Provider interface: it holds the module and
 * one provider per argument, and each get fetches the five dependencies and calls the module
 * method. The endpoint comes from the platform held by DataModule when get runs, so once the
 * ScopedProvider in the component caches the result, later setIPlatform calls no longer reach it.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataModule_ProvideEleClientApiFactory implements Factory<EleClientApi> {
  private final DataModule module;

  private final Provider<RestAdapter.Log> logProvider;

  private final Provider<Converter> converterProvider;

  private final Provider<RequestInterceptor> interceptorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Client> clientProvider;

  /**
   * These checks run only when Java assertions are enabled; otherwise a null provider fails with a
   * NullPointerException on the first get.
   */
  public DataModule_ProvideEleClientApiFactory(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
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
    if(Boolean.FALSE){
        System.out.println(com.nd.sdp.imapp.fix.Hack.class);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public EleClientApi get() {  
    // Dependencies are fetched in the same order as the module method's parameters: log,
    // converter, interceptor, error handler, client.
    EleClientApi provided = module.provideEleClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A null result is rejected because the provider method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EleClientApi> create(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataModule_ProvideEleClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
