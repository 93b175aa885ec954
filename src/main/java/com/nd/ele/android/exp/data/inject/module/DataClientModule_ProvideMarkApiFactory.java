/*
 * Supplies MarkApi by forwarding to DataClientModule.provideMarkApi. It stores the module and five
 * collaborator Providers and pulls from them only when get is called.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter.Log;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideMarkApiFactory implements Factory<MarkApi> {
    private final DataClientModule module;
    /**
     * Kept as Providers so every get fetches the current instance under whatever scope each one
     * has.
     */
    private final Provider<Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    public DataClientModule_ProvideMarkApiFactory(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        // Evaluated only when assertions are enabled; otherwise a null provider throws a
        // NullPointerException at its first use in get.
        assert module != null;
        this.module = module;
        assert logProvider != null;
        this.logProvider = logProvider;
        assert converterProvider != null;
        this.converterProvider = converterProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No caching: each call builds a new adapter and proxy through the module unless the component
     * keeps the first result.
     */
    public MarkApi get() {
        // Argument order fixes the lookup order: log, converter, interceptor, error handler,
        // client.
        MarkApi provided = this.module.provideMarkApi(this.logProvider.get(), this.converterProvider.get(), this.interceptorProvider.get(), this.errorHandlerProvider.get(), this.clientProvider.get());
        // The provide method is not marked @Nullable, so a null is turned into an exception here.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Creates the factory exactly as the constructor does.
     */
    public static Factory<MarkApi> create(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataClientModule_ProvideMarkApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
