/*
 * Builds the Retrofit ClientApi from the five parts DataClientModule supplies, and injects it
 * together with the request log into BaseDataManager instances. The constructor runs initialize
 * once, and inject only delegates to the prepared members injector. Every provider is wrapped for
 * caching, so within one component instance the adapter is built once and all managers share the
 * same ClientApi and log object.
 */
package com.nd.sdp.android.opencourses.inject.component;

import com.nd.sdp.android.opencourses.inject.module.DataClientModule;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.sdp.android.opencourses.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.android.opencourses.service.manager.BaseDataManager;
import com.nd.sdp.android.opencourses.service.manager.BaseDataManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

// 注入组件
public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<Converter> provideConverterProvider;
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<BaseDataManager> baseDataManagerMembersInjector;

  private DaggerProDataComponent(Builder builder) {
    // Checked only when Java assertions are enabled; the private constructor is reached only
    // through Builder.build.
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
   * The five leaf providers do not depend on each other, but all must be assigned before the
   * ClientApi factory is created, since it keeps references to them. That factory must in turn
   * come before the BaseDataManager injector. Because ScopedProvider keeps the first value, the
   * single RestAdapter.Log instance is both set on the adapter and injected into managers.
   */
  private void initialize(final Builder builder) {
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, provideConverterProvider, providerLogProvider, provideRequestInterceptorProvider, provideClientProvider, provideErrorHandlerProvider));
    this.baseDataManagerMembersInjector = BaseDataManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(BaseDataManager manager) {
    baseDataManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Without an explicit module, a default DataClientModule is created, so every factory receives
     * a non-null module.
     */
    public ProDataComponent build() {
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    /**
     * Null is refused with a NullPointerException carrying the argument name; the module set here
     * is the one build passes on.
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
