/*
 * Builds the object graph for ProDataComponent: a Builder supplies a DataModule, or a default one
 * if none is set, and initialize wraps each DataModule factory in a Dagger ScopedProvider so each
 * binding is created at most once per component. The log, converter, interceptor, error handler
 * and client providers are set up first because the three API factories take them as inputs. The
 * API providers and the log provider then feed the BaseManager members injector, and inject hands
 * each BaseManager to that injector.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideClientApiFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideClientApiV2Factory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideClientFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideConverterFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideEleClientApiFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProviderLogFactory;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<Client> provideClientProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<EleClientApi> provideEleClientApiProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private Provider<ClientApiV2> provideClientApiV2Provider;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<Converter> provideConverterProvider;

  /**
   * Reached only through Builder.build, which ensures dataModule is non-null before initialize
   * reads it.
   */
  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if(Boolean.FALSE){
        System.out.println(com.nd.sdp.imapp.fix.Hack.class);
    }
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Every call returns a new component with its own cached instances, so two calls give two
   * separate sets of API objects and clients.
   */
  public static ProDataComponent create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.providerLogProvider = ScopedProvider.create(DataModule_ProviderLogFactory.create(builder.dataModule));
    this.provideConverterProvider = ScopedProvider.create(DataModule_ProvideConverterFactory.create(builder.dataModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataModule_ProvideRequestInterceptorFactory.create(builder.dataModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataModule_ProvideErrorHandlerFactory.create(builder.dataModule));
    this.provideClientProvider = ScopedProvider.create(DataModule_ProvideClientFactory.create(builder.dataModule));
    // ScopedProvider runs the factory on the first get and returns that same object afterwards, so
    // the endpoint and client chosen at that moment stay fixed for this component's lifetime.
    this.provideEleClientApiProvider = ScopedProvider.create(DataModule_ProvideEleClientApiFactory.create(builder.dataModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.provideClientApiProvider = ScopedProvider.create(DataModule_ProvideClientApiFactory.create(builder.dataModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.provideClientApiV2Provider = ScopedProvider.create(DataModule_ProvideClientApiV2Factory.create(builder.dataModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    // The injector receives the scoped providers, so every BaseManager injected by this component
    // shares the same API and log objects.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideEleClientApiProvider, provideClientApiProvider, provideClientApiV2Provider, providerLogProvider);
  }

  public void inject(BaseManager baseManager) {  
    baseManagerMembersInjector.injectMembers(baseManager);
  }
  
  public static final class Builder {
    private DataModule dataModule;
    
    private Builder() {  
      if(Boolean.FALSE){
        System.out.println(com.nd.sdp.imapp.fix.Hack.class);
      }
    }
  
    /**
     * Falls back to a default DataModule when none was supplied, which makes create() and
     * builder().build() equivalent.
     */
    public ProDataComponent build() {  
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerProDataComponent(this);
    }
  
    /**
     * Null is rejected here so the default in build applies only when this setter was never
     * called; the last module set wins.
     */
    public Builder dataModule(DataModule dataModule) {  
      if (dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }
  }
}
