/*
 * Works like the API factory but for EnrollGateway. get resolves the context, interceptor and
 * client providers and hands their values to EnrollDataModule.provideClientGateway, which builds
 * the client against the gateway URL. The component caches the result through a ScopedProvider, so
 * all injections through one component share the first client this returns.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EnrollDataModule_ProvideClientGatewayFactory
        implements
        Factory<EnrollGateway> {
    private final EnrollDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EnrollDataModule_ProvideClientGatewayFactory(EnrollDataModule module,
                                                        Provider<Context> contextProvider,
                                                        Provider<RequestInterceptor> interceptorProvider,
                                                        Provider<Client> clientProvider) {
        // The module and providers are stored as given; these asserts check for null only when
        // assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public EnrollGateway get() {
        EnrollGateway provided =
                module.provideClientGateway(contextProvider.get(), interceptorProvider.get(),
                        clientProvider.get());
        // A null from provideClientGateway, for example if buildApi returned null, is rejected
        // here with a NullPointerException that names the non-@Nullable rule.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point that the component uses in initialize, passing in the shared upstream
     * providers.
     */
    public static Factory<EnrollGateway> create(EnrollDataModule module,
                                                Provider<Context> contextProvider,
                                                Provider<RequestInterceptor> interceptorProvider,
                                                Provider<Client> clientProvider) {
        return new EnrollDataModule_ProvideClientGatewayFactory(module, contextProvider,
                interceptorProvider, clientProvider);
    }
}
