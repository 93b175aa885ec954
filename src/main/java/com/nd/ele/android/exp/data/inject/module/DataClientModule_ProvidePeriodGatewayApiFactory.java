/*
 * Supplies a PeriodGatewayApi on demand by handing five Retrofit pieces (log, converter, request
 * interceptor, error handler and HTTP client) to DataClientModule.providePeriodGatewayApi. The
 * constructor, or the static create that wraps it, only stores the module and the five providers
 * and reads none of them. Each later get() pulls one value from every provider and calls the
 * module method again, so this factory keeps no built instance of its own. A null result from the
 * module becomes a NullPointerException instead of being returned.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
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
public final class DataClientModule_ProvidePeriodGatewayApiFactory implements Factory<PeriodGatewayApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<retrofit.client.Client> clientProvider;

  /**
   * The asserts check only when Java assertions are enabled. Otherwise a null argument is stored
   * as is and fails later, as a NullPointerException inside get().
   */
  public DataClientModule_ProvidePeriodGatewayApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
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
  public PeriodGatewayApi get() {    
    // Providers are read in parameter order, log first and client last, and each is asked anew on
    // every call. Any sharing of instances therefore depends on those providers and on the module,
    // not on this class.
    PeriodGatewayApi result = module.providePeriodGatewayApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // The message names the rule being enforced: the provide method is not marked @Nullable, so a
    // null here is treated as an error.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<PeriodGatewayApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<retrofit.client.Client> clientProvider) {  
    return new DataClientModule_ProvidePeriodGatewayApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
