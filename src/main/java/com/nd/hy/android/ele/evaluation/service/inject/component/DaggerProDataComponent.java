/*
 * Assembles the networking graph behind ProDataComponent. DataClientModule supplies the config,
 * log, converter, interceptor, error handler and HTTP client. These are combined into one
 * ClientApi, and inject(BaseManager) sets that ClientApi and the log on a manager. Every provider
 * is scoped, so each object is made once per component and shared by all managers it injects. The
 * Builder must finish before any provider exists, since initialize runs in the constructor.
 */
package com.nd.hy.android.ele.evaluation.service.inject.component;

import com.nd.hy.android.ele.evaluation.service.impl.BaseManager;
import com.nd.hy.android.ele.evaluation.service.impl.BaseManager_MembersInjector;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideConfigFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.ele.evaluation.service.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.ele.evaluation.service.protocol.ClientApi;
import com.nd.hy.android.ele.evaluation.service.protocol.IClientConfig;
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
    private Provider<IClientConfig> provideConfigProvider;
    /**
     * The same log provider feeds both the RestAdapter and BaseManager, so managers write through
     * the very Log instance used for request logging.
     */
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

    public static ProDataComponent create() {
        return builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The six leaf providers are made before the ClientApi provider because its factory
        // receives them as arguments. None of the module methods run until a value is first
        // requested.
        this.provideConfigProvider = ScopedProvider.create(DataClientModule_ProvideConfigFactory.create(builder.dataClientModule));
        this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));
        this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));
        this.provideRequestInterceptorProvider = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));
        this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));
        this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));
        // Because this provider is scoped, the RestAdapter is built and the base URL read only on
        // the first request for ClientApi; later injections reuse that proxy.
        this.provideClientApiProvider = ScopedProvider.create(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, provideConfigProvider, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
        // Needs both the ClientApi and log providers already set, which is why this line comes
        // last.
        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);
    }

    @Override
    public void inject(BaseManager manager) {
        // Sets the manager's members from the shared providers.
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
            // A missing module is replaced by a new DataClientModule, so the default setup needs
            // no call to dataClientModule().
            if (dataClientModule == null) {
                this.dataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }

        public Builder dataClientModule(DataClientModule dataClientModule) {
            // Rejects null immediately, so the module is never null when initialize reads it.
            if (dataClientModule == null) {
                throw new NullPointerException("dataClientModule");
            }
            this.dataClientModule = dataClientModule;
            return this;
        }
    }
}
