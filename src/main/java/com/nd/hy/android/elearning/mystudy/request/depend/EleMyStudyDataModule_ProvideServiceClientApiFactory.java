/*
 * Adapts the module's provideServiceClientApi method to the Dagger Factory interface for
 * ServiceClientApi. It holds the module and one provider for each argument (context, request
 * interceptor and HTTP client). Each get() call reads the three providers, calls the module and
 * rejects a null result. The static create method is the intended entry point for building an
 * instance.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleMyStudyDataModule_ProvideServiceClientApiFactory implements Factory<ServiceClientApi> {
    private final EleMyStudyDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    /**
     * Each assert runs only when the JVM has assertions enabled. Otherwise a null module or
     * provider is stored as is and fails later, inside get().
     */
    public EleMyStudyDataModule_ProvideServiceClientApiFactory(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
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
    public ServiceClientApi get() {
        // Each call asks all three providers for a value and calls the module again, so this class
        // caches nothing. Whether the same ServiceClientApi comes back depends on the module and
        // the providers.
        ServiceClientApi provided = this.module.provideServiceClientApi(this.contextProvider.get(), this.interceptorProvider.get(), this.clientProvider.get());
        if (provided != null) {
            return provided;
        }
        // The module method is not marked @Nullable, so a null result is treated as a broken
        // contract and turned into an immediate NullPointerException rather than passed on to the
        // object being injected.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does no work beyond the constructor. The constructor's argument checks apply here too.
     */
    public static Factory<ServiceClientApi> create(EleMyStudyDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleMyStudyDataModule_ProvideServiceClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
