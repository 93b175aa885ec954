/*
 * Builds the Retrofit client stack from DataClientModule and injects it into BaseManager
 * instances. initialize wraps the log, converter, request interceptor, error handler and HTTP
 * client factories in ScopedProvider, then feeds all five into the ClientApi factory. As a result
 * one component yields a single ClientApi and a single instance of each part. inject passes a
 * BaseManager to a members injector that reads the ClientApi and log providers, and the Builder
 * falls back to a new DataClientModule when none is given.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataClientModule;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.hy.android.search.tag.service.manager.BaseManager;
import com.nd.hy.android.search.tag.service.manager.BaseManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<Converter> provideConverterProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<ErrorHandler> provideErrorHandlerProvider;
  private Provider<Client> provideClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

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

  /**
   * Same as builder().build(), so it always uses a new default DataClientModule.
   */
  public static ProDataComponent create() {  
      return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
    // The ClientApi factory is created last because it captures all five part providers, so the
    // RestAdapter is built from the same cached log, converter, interceptor, error handler and
    // client that any other reader of those providers receives.
    this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
    // BaseManager receives the same scoped log instance that the RestAdapter writes through, since
    // both read providerLogProvider.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(BaseManager manager) {
    // Delegates to the members injector prepared in initialize, which draws its values from the
    // ClientApi and log providers.
    baseManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
  
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
  
    /**
     * A module not set through dataClientModule is replaced here with a default one, so the
     * factories never receive null.
     */
    public ProDataComponent build() {
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
  
    /**
     * Rejects null at once with a NullPointerException, so the check in build only handles the
     * unset case.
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
