/*
 * Builds the object graph that injects BaseRepository instances. Builder supplies or defaults a
 * DataClientModule, and initialize wraps each of the module's factories in a ScopedProvider so
 * every dependency is created once per component. The ClientApi provider is fed the other five
 * providers, so the log, converter, interceptor, error handler and HTTP client it uses are the
 * single instances this component keeps. inject hands a repository the shared ClientApi and
 * RestAdapter.Log, and nothing is built until a provider is first asked for its value.
 */
package com.nd.ele.android.coin.certificate.data.inject.component;

import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.android.coin.certificate.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.ele.android.coin.certificate.data.service.repository.BaseRepository;
import com.nd.ele.android.coin.certificate.data.service.repository.BaseRepository_MembersInjector;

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

  private MembersInjector<BaseRepository> baseRepositoryMembersInjector;

  private DaggerProDataComponent(Builder builder) {
    // The constructor is private and reached only through Builder.build, which has already filled
    // in the module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProDataComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first value it obtains, making each binding a single instance per
    // component, in line with @Singleton on the module methods.
    this.providerLogProvider =
        ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider =
        ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider =
        ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider =
        ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // Assigned after the five providers it depends on, because it receives those fields and they
    // must already be set.
    this.provideClientApiProvider =
        ScopedProvider.create(
            DataClientModule_ProvideClientApiFactory.create(
                builder.dataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    // The repository gets the same scoped log provider that the ClientApi was built with.
    this.baseRepositoryMembersInjector =
        BaseRepository_MembersInjector.create(provideClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(BaseRepository manager) {
    baseRepositoryMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {}

    public ProDataComponent build() {
      // Without an explicit module, a fresh default DataClientModule is used, which is why
      // create() needs no arguments.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    public Builder dataClientModule(DataClientModule dataClientModule) {
      // Passing null fails at once instead of being treated like an unset module.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
