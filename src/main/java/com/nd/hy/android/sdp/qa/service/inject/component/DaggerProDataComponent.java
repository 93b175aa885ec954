/*
 * Builds the data-client graph for BaseManager: a DataClientModule supplies a log, converter,
 * request interceptor, error handler and HTTP client, which are fed into the three API interfaces
 * ClientApi, WebClientApi and MyStudyClientApi. Those APIs and the log are then injected into a
 * BaseManager through inject. Builder supplies a default module when none is given, and initialize
 * wires all providers in dependency order. Every provider is wrapped in ScopedProvider, so each
 * object is made on first request and then reused by this component.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideMyStudyClientApiFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProvideWebClientApiFactory;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * @Title   业务数据层注入，产品化模式注入
 */
public final class DaggerProDataComponent implements ProDataComponent {

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private Provider<Converter> provideConverterProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<Client> provideClientProvider;

  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private Provider<WebClientApi> provideWebClientApiProvider;

  private Provider<MyStudyClientApi> provideMyStudyClientApiProvider;

  /**
   * Private; instances come from Builder.build, which ensures dataClientModule is set before
   * initialize reads it.
   */
  private DaggerProDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    // never runs; keeps a reference to the hotfix Hack class
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build() with a default DataClientModule.
   */
  public static ProDataComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The five building-block providers are assigned first because the three API providers below
    // capture their references; reordering would pass null into those factories.
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // All three API providers share the same scoped log, converter, interceptor, error handler and
    // client, so each building block is created at most once per component.
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

    this.provideWebClientApiProvider = ScopedProvider.create(DataClientModule_ProvideWebClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

    this.provideMyStudyClientApiProvider = ScopedProvider.create(DataClientModule_ProvideMyStudyClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

    // The injector receives the three API providers and the log provider; it is built last because
    // all four must already exist.
    this.baseManagerMembersInjector = com.nd.hy.android.sdp.qa.service.impl.BaseManager_MembersInjector.create(provideClientApiProvider, provideWebClientApiProvider, provideMyStudyClientApiProvider, providerLogProvider);

  }

  @Override
  public void inject(BaseManager baseManager) {
    // Every BaseManager injected by this component receives the same scoped API and log instances.
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {
      // never runs; keeps a reference to the hotfix Hack class
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Falls back to a new DataClientModule when none was given, so builder().build() needs no
     * setup.
     */
    public ProDataComponent build() {
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    /**
     * Throws NullPointerException for null instead of letting build substitute a default module.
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
