/*
 * Adapts EnrollDataModule.provideClientApi to a Factory. get pulls the context, interceptor and
 * client from their providers, in that order, and passes them to the module. Each call to get asks
 * the module for a new client, but DaggerEnrollDataComponent wraps this factory in a
 * ScopedProvider, so only the first result is kept.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EnrollDataModule_ProvideClientApiFactory implements Factory<EnrollApi> {
    private final EnrollDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public EnrollDataModule_ProvideClientApiFactory(EnrollDataModule module,
                                                    Provider<Context> contextProvider,
                                                    Provider<RequestInterceptor> interceptorProvider,
                                                    Provider<Client> clientProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // shows up as a NullPointerException on the first get.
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
    public EnrollApi get() {
        EnrollApi provided =
                module.provideClientApi(contextProvider.get(), interceptorProvider.get(),
                        clientProvider.get());
        // Enforces the rule that the @Provides method returns a non-null EnrollApi, turning a null
        // into an immediate NullPointerException instead of an empty injected field.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<EnrollApi> create(EnrollDataModule module,
                                            Provider<Context> contextProvider,
                                            Provider<RequestInterceptor> interceptorProvider,
                                            Provider<Client> clientProvider) {
        return new EnrollDataModule_ProvideClientApiFactory(module, contextProvider,
                interceptorProvider, clientProvider);
    }
}
