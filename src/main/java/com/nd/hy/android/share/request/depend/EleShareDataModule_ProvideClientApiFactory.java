/*
 * Dagger factory that turns the module's provideClientApi into a Provider: each get pulls the
 * context, interceptor and client from their providers and passes them to the module.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import com.nd.hy.android.share.request.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleShareDataModule_ProvideClientApiFactory implements
        Factory<ClientApi> {
    private final EleShareDataModule module;
    private final Provider<Context> contextProvider;

    private final Provider<RequestInterceptor> interceptorProvider;

    private final Provider<Client> clientProvider;

    public EleShareDataModule_ProvideClientApiFactory(
            EleShareDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        // These assert checks run only when Java assertions are enabled; otherwise a null provider
        // shows up as a NullPointerException in get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ClientApi get() {
        // Resolves all three dependencies on every call; in this component it sits inside a
        // ScopedProvider, so this runs once.
        ClientApi provided = module.provideClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
        // Rejects a null result, since the provides method is not marked nullable.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ClientApi> create(
            EleShareDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
        return new EleShareDataModule_ProvideClientApiFactory(
                module, contextProvider, interceptorProvider, clientProvider);
    }
}
