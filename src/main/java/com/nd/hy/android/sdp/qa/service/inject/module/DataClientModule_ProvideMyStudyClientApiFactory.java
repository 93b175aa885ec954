/*
 * Dagger factory for the MyStudyClientApi: on each get it resolves the log, converter,
 * interceptor, error handler and HTTP client from their providers and passes them to
 * DataClientModule.provideMyStudyClientApi, which builds the adapter against the my-study host. No
 * result is cached here, so repeated get calls build repeated adapters unless the factory is used
 * under a scope.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideMyStudyClientApiFactory implements Factory<MyStudyClientApi> {
  private final DataClientModule module;
  /**
   * Held as providers so the shared parts are looked up lazily, at each get call.
   */
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  public DataClientModule_ProvideMyStudyClientApiFactory(DataClientModule module,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {  
    // These null checks run only with Java assertions enabled; without them a null provider is
    // kept and only fails in get.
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
  public MyStudyClientApi get() {  
    // Arguments are resolved in the parameter order of provideMyStudyClientApi: log, converter,
    // interceptor, error handler, client.
    MyStudyClientApi provided = module.provideMyStudyClientApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // provideMyStudyClientApi is not declared Nullable, so a null result is rejected with a
    // NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static Factory<MyStudyClientApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataClientModule_ProvideMyStudyClientApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
