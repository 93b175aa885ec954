/*
 * Dagger-generated implementation of ProDataComponent that wires the Retrofit stack for the
 * certification data layer. initialize builds one provider per binding from DataClientModule and
 * wraps each in ScopedProvider, so each yields a single shared instance per component. The
 * ClientApi provider is fed the five other providers, and BaseManager's members injector gets the
 * ClientApi and log providers. inject(BaseManager) fills a manager's fields from those providers.
 * Instances come from builder() or create(), and both fall back to a new DataClientModule when
 * none is supplied.
 */
package com.nd.hy.e.train.certification.data.inject.component;

import com.nd.hy.e.train.certification.data.inject.module.DataClientModule;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
    /**
     * Sets BaseManager's injected members; it is built last in initialize because it needs the
     * ClientApi and log providers.
     */
    private MembersInjector<BaseManager> baseManagerMembersInjector;

    private Provider<ClientApi> provideClientApiProvider;
    private Provider<RestAdapter.Log> providerLogProvider;
    private Provider<Converter> provideConverterProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<ErrorHandler> provideErrorHandlerProvider;
    private Provider<Client> provideClientProvider;

    /**
     * Only reached through Builder.build, which makes sure dataClientModule is set before
     * initialize reads it.
     */
    private DaggerProDataComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProDataComponent create() {
        return builder().build();
    }

    /**
     * Order matters here: each provider must exist before it is passed on, so the five leaf
     * bindings come first, then ClientApi, then the members injector. Reordering would hand null
     * providers to the factories.
     */
    private void initialize(final Builder builder) {

        // ScopedProvider keeps the first value it gets, so every consumer in this component shares
        // one log instance, in line with @Singleton on the module method.
        this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

        this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

        this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

        this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

        this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

        // Reuses the scoped providers above, so the RestAdapter is built with the same log,
        // converter, interceptor, error handler and client any other consumer gets, and only on
        // the first get().
        this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);
    }

    @Override
    public void inject(BaseManager baseManager) {
        // Delegates to the generated members injector, which reads from the ClientApi and log
        // providers.
        baseManagerMembersInjector.injectMembers(baseManager);
    }

    public static final class Builder {
        private DataClientModule dataClientModule;

        private Builder() {
        }

        /**
         * Uses a fresh DataClientModule when the caller set none, which is what lets create() work
         * with no setup.
         */
        public ProDataComponent build() {
            if (dataClientModule == null) {
                this.dataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }

        /**
         * Rejects null explicitly so build() never mistakes a caller's null for an unset module.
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
