/*
 * Turns DataClientModule.provideClientApi into a Factory that the component wraps for caching. It
 * keeps the module and one provider per dependency. Each get asks every provider for its value
 * before calling the module. Without the caching wrapper, every call would build a new RestAdapter
 * and API proxy.
 */
package com.nd.sdp.android.opencourses.inject.module;

import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final DataClientModule module;
  private final Provider<Converter> converterProvider;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * These non-null checks are asserts, so they run only when Java assertions are enabled;
   * otherwise a null provider shows up as a NullPointerException in get.
   */
  public DataClientModule_ProvideClientApiFactory(DataClientModule module, Provider<Converter> converterProvider, Provider<RestAdapter.Log> logProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider, Provider<ErrorHandler> errorHandlerProvider) {  
    assert module != null;
    this.module = module;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ClientApi get() {  
    // Providers are asked in parameter order: converter, log, interceptor, client, error handler.
    // A null from the module is turned into a NullPointerException instead of being handed on to
    // injected fields.
    ClientApi provided = module.provideClientApi(converterProvider.get(), logProvider.get(), interceptorProvider.get(), clientProvider.get(), errorHandlerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(DataClientModule module, Provider<Converter> converterProvider, Provider<RestAdapter.Log> logProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider, Provider<ErrorHandler> errorHandlerProvider) {  
    return new DataClientModule_ProvideClientApiFactory(module, converterProvider, logProvider, interceptorProvider, clientProvider, errorHandlerProvider);
  }
}
