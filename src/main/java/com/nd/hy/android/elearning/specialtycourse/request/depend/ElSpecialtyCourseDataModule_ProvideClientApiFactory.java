/*
 * Adapts the module's provideClientApi method to a Factory: each get fetches the context,
 * interceptor and client from their providers and asks the module for a new ClientApi. It caches
 * nothing itself; DaggerProElSpecialtyCourseComponent wraps it in a ScopedProvider so the module
 * method runs once.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class ElSpecialtyCourseDataModule_ProvideClientApiFactory implements Factory<ClientApi> {
    private final ElSpecialtyCourseDataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<Client> clientProvider;

    public ElSpecialtyCourseDataModule_ProvideClientApiFactory(ElSpecialtyCourseDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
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
    public ClientApi get() {

        // The providers are read in argument order before the module call, so their instances
        // already exist when the API is built.
        ClientApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // A null from the module becomes an immediate NullPointerException instead of being
        // injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ClientApi> create(ElSpecialtyCourseDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new ElSpecialtyCourseDataModule_ProvideClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
    }
}
