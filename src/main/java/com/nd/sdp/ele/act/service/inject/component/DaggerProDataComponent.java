/*
 * Dagger component implementation that wires the Retrofit client graph. initialize wraps each
 * DataClientModule factory in a ScopedProvider. It feeds the config, log, converter, interceptor,
 * error handler and HTTP client providers into the ClientApi factory, then hands that provider to
 * the ServiceManager injector. Because every provider is scoped, each object is built at most once
 * per component instance, on first request. Injecting ServiceManager is what triggers that chain.
 */
package com.nd.sdp.ele.act.service.inject.component;

import com.nd.sdp.ele.act.service.impl.ServiceManager;
import com.nd.sdp.ele.act.service.impl.ServiceManager_MembersInjector;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.sdp.ele.act.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.sdp.ele.act.service.protocol.ClientApi;
import com.nd.sdp.ele.act.service.protocol.IClientConfig;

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

  private DaggerProDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so it uses a default DataClientModule.
   */
  public static ProDataComponent create() {
    return builder().build();
  }

  /**
   * Dependency providers are assigned before the ClientApi factory, because that factory captures
   * the field values at this point. Reordering would hand it null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first result, so later get() calls on this component return the
    // same config.
    this.provideConfigProvider =
        ScopedProvider.create(
            DataClientModule_ProvideConfigFactory.create(builder.dataClientModule));

    this.providerLogProvider =
        ScopedProvider.create(
            DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider =
        ScopedProvider.create(
            DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(
            DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider =
        ScopedProvider.create(
            DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider =
        ScopedProvider.create(
            DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // The ClientApi factory draws on all six dependency providers when it builds the api. The
    // outer ScopedProvider then returns that single api to every later injection.
    this.provideClientApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideClientApiFactory.create(
                builder.dataClientModule,
                provideConfigProvider,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    // ServiceManager's supertype is Enum, which has nothing to inject, hence the no-op supertype
    // injector.
    this.serviceManagerMembersInjector =
        ServiceManager_MembersInjector.create(
            MembersInjectors.<Enum<ServiceManager>>noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(ServiceManager manager) {
    serviceManagerMembersInjector.injectMembers(manager);
  }

  /**
   * build substitutes a default DataClientModule when none was set. The setter rejects null
   * explicitly instead of deferring to that default.
   */
  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {}

    public ProDataComponent build() {
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    public Builder dataClientModule(DataClientModule dataClientModule) {
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
