/*
 * Adapts DataModule.provideClientApiV2 to Dagger's Provider interface by holding the module and
 * one provider for each of its five arguments. Each get fetches those dependencies and calls the
 * module method, which includes its host lookup and init step. The component wraps this factory in
 * a ScopedProvider, so that work normally happens only once per component.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataModule_ProvideClientApiV2Factory implements Factory<ClientApiV2> {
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
  public DataModule_ProvideClientApiV2Factory(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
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
  public ClientApiV2 get() {  
    // Without the ScopedProvider wrapper, each call would repeat the initProtect call and host
    // lookup and build a new RestAdapter.
    ClientApiV2 provided = module.provideClientApiV2(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A null from the module is rejected because the provider method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApiV2> create(DataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataModule_ProvideClientApiV2Factory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
