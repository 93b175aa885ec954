/*
 * Wires EnrollDataModule into providers and uses them to fill EnrollServiceManager's two client
 * fields. The builder must receive a module before build is called. initialize then wraps each
 * module method in a ScopedProvider, which caches the first value, so every injection through one
 * component receives the same context, interceptor, client, EnrollApi and EnrollGateway. The API
 * and gateway factories share the same three upstream providers, so both clients are built with
 * one interceptor and one Client instance.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollGateway;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerEnrollDataComponent implements EnrollDataComponent {
    private Provider<Context> provideGlobalContextProvider;
    private Provider<RequestInterceptor> provideRequestInterceptorProvider;
    private Provider<Client> provideOkHttpClientProvider;
    private Provider<EnrollApi> provideClientApiProvider;
    private Provider<EnrollGateway> provideClientGatewayProvider;
    private MembersInjector<EnrollServiceManager> enrollServiceManagerMembersInjector;

    private DaggerEnrollDataComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because the factories capture provider references when they are created. The
     * context, interceptor and client providers must be assigned before the API and gateway
     * factories that read them, and those must exist before the members injector.
     */
    private void initialize(final Builder builder) {
        this.provideGlobalContextProvider = ScopedProvider.create(EnrollDataModule_ProvideGlobalContextFactory
                .create(builder.enrollDataModule));
        this.provideRequestInterceptorProvider = ScopedProvider.create(EnrollDataModule_ProvideRequestInterceptorFactory
                .create(builder.enrollDataModule));
        this.provideOkHttpClientProvider = ScopedProvider.create(EnrollDataModule_ProvideOkHttpClientFactory
                .create(builder.enrollDataModule));
        this.provideClientApiProvider =
                ScopedProvider.create(EnrollDataModule_ProvideClientApiFactory
                        .create(builder.enrollDataModule, provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));
        this.provideClientGatewayProvider =
                ScopedProvider.create(EnrollDataModule_ProvideClientGatewayFactory
                        .create(builder.enrollDataModule, provideGlobalContextProvider,
                                provideRequestInterceptorProvider,
                                provideOkHttpClientProvider));
        // No supertype fields need injection, so a no-op injector stands in for the Enum parent;
        // the raw cast reconciles its generic type with Enum<EnrollServiceManager>.
        this.enrollServiceManagerMembersInjector =
                EnrollServiceManager_MembersInjector
                        .create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider,
                                provideClientGatewayProvider);
    }

    @Override
    public void inject(EnrollServiceManager enrollServiceManager) {
        enrollServiceManagerMembersInjector.injectMembers(enrollServiceManager);
    }

    public static final class Builder {
        private EnrollDataModule enrollDataModule;

        private Builder() {
        }

        public EnrollDataComponent build() {
            // A component without a module would have nothing to provide, so build fails early
            // with an IllegalStateException rather than later inside a factory.
            if (enrollDataModule == null) {
                throw new IllegalStateException("enrollDataModule must be set");
            }
            return new DaggerEnrollDataComponent(this);
        }

        public Builder enrollDataModule(EnrollDataModule enrollDataModule) {
            if (enrollDataModule == null) {
                throw new NullPointerException("enrollDataModule");
            }
            this.enrollDataModule = enrollDataModule;
            return this;
        }
    }
}
