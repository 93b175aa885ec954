/*
 * Supplies OnlineExamGatewayApi by calling DataClientModule.provideOnlineExamApi, the module
 * method whose name differs from the type it returns. The module and five collaborator Providers
 * are held and resolved only inside get.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter.Log;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideOnlineExamApiFactory implements Factory<OnlineExamGatewayApi> {
    private final DataClientModule module;
    /**
     * Providers let each get fetch collaborators under their own scoping instead of freezing them
     * at construction.
     */
    private final Provider<Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    public DataClientModule_ProvideOnlineExamApiFactory(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        // Enforced only with assertions enabled; a null provider otherwise fails on first use in
        // get.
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
     * Each call goes back to the module for a new proxy; single-instance behaviour depends on how
     * the component wraps this factory.
     */
    public OnlineExamGatewayApi get() {
        // Relies on the module keeping the name provideOnlineExamApi; the providers are asked left
        // to right: log, converter, interceptor, error handler, client.
        OnlineExamGatewayApi provided = this.module.provideOnlineExamApi(this.logProvider.get(), this.converterProvider.get(), this.interceptorProvider.get(), this.errorHandlerProvider.get(), this.clientProvider.get());
        // Null is not allowed from a non-@Nullable provide method, so it is rejected here.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Equivalent to the constructor with the same arguments.
     */
    public static Factory<OnlineExamGatewayApi> create(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataClientModule_ProvideOnlineExamApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
