/*
 * Supplies ExamApi by forwarding to DataClientModule.provideExamApi. The module and five
 * collaborator Providers are stored at construction and resolved only when get runs.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter.Log;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideExamApiFactory implements Factory<ExamApi> {
    private final DataClientModule module;
    /**
     * Each Provider is consulted on every get, so the collaborators' own scoping decides whether
     * instances are shared.
     */
    private final Provider<Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    public DataClientModule_ProvideExamApiFactory(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        // Active only with assertions enabled; without them a null provider fails later in get
        // with a NullPointerException.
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
     * Every call resolves the providers and asks the module for a new proxy; nothing is cached at
     * this level.
     */
    public ExamApi get() {
        // Providers are queried left to right: log, converter, interceptor, error handler, then
        // client.
        ExamApi provided = this.module.provideExamApi(this.logProvider.get(), this.converterProvider.get(), this.interceptorProvider.get(), this.errorHandlerProvider.get(), this.clientProvider.get());
        // A null from the non-@Nullable module method stops here rather than being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Static wiring helper that simply wraps the constructor.
     */
    public static Factory<ExamApi> create(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataClientModule_ProvideExamApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
