/*
 * Wires the DataClientModule's provider methods into a component that injects ServiceManager and
 * BaseManager. The Builder supplies a module, or a new one if none is set. initialize wraps each
 * module factory in a ScopedProvider, so each dependency is created at most once per component
 * instance. The two API providers share the same config, log, converter, interceptor, error
 * handler and HTTP client providers, and the two members injectors draw from them whenever inject
 * is called.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.impl.ServiceManager;
import com.nd.ele.collection.service.impl.ServiceManager_MembersInjector;
import com.nd.ele.collection.service.inject.module.DataClientModule;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideCollectionClientApiFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.ele.collection.service.protocol.manager.BaseManager;
import com.nd.ele.collection.service.protocol.manager.BaseManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<IClientConfig> provideConfigProvider;
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<ServiceManager> serviceManagerMembersInjector;
  private Provider<CollectionClientApi> provideCollectionClientApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * Private, so components come only from Builder.build, which guarantees a non-null module.
   */
  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static ProDataComponent create() {  
    return builder().build();
  }

  /**
   * Order matters here: the six leaf providers must be assigned before the two API factories read
   * those fields, and the API providers before the members injectors that capture them, or those
   * factories would be handed null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  

    // ScopedProvider keeps the first value it gets, so this config and each provider below behave
    // as singletons, matching @Singleton on the module methods.
    this.provideConfigProvider = ScopedProvider.create(DataClientModule_ProvideConfigFactory.create(builder.dataClientModule));
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    // ClientApi is built lazily on the first get() and then cached, so every ServiceManager
    // injection receives the same instance.
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, provideConfigProvider, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    this.serviceManagerMembersInjector = ServiceManager_MembersInjector.create(MembersInjectors.<Enum<ServiceManager>>noOp(), provideClientApiProvider);
    // Reuses the same leaf providers as ClientApi, so both APIs share one Client, converter,
    // interceptor, log and error handler; inside the module only the endpoint differs.
    this.provideCollectionClientApiProvider = ScopedProvider.create(DataClientModule_ProvideCollectionClientApiFactory.create(builder.dataClientModule, provideConfigProvider, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    // BaseManager receives the CollectionClientApi and the same log object that the adapters use
    // for HTTP logging.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideCollectionClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(ServiceManager manager) {
    // Each call sets the field again from the cached provider, so repeated calls assign the same
    // ClientApi.
    serviceManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(BaseManager manager) {
    baseManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProDataComponent build() {  
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    /**
     * Null is rejected here; to get the default module, leave this setter uncalled.
     */
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
