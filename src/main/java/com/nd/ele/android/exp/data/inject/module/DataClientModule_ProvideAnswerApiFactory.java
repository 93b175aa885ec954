/*
 * Supplies AnswerApi to Dagger by delegating to DataClientModule.provideAnswerApi. It holds the
 * module and one Provider per collaborator and resolves them only inside get, so constructing the
 * factory builds none of them.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter.Log;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideAnswerApiFactory implements Factory<AnswerApi> {
    private final DataClientModule module;
    /**
     * Providers rather than instances, so each dependency is looked up on every get and keeps
     * whatever scoping its provider applies.
     */
    private final Provider<Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    public DataClientModule_ProvideAnswerApiFactory(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // surfaces later as a NullPointerException inside get.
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
     * No caching here: each call resolves all five providers and calls provideAnswerApi again, so
     * reuse depends on how the component wraps this factory.
     */
    public AnswerApi get() {
        // Java evaluates arguments left to right, so the providers are asked in the order log,
        // converter, interceptor, error handler, client.
        AnswerApi provided = this.module.provideAnswerApi(this.logProvider.get(), this.converterProvider.get(), this.interceptorProvider.get(), this.errorHandlerProvider.get(), this.clientProvider.get());
        // The module method is not marked @Nullable, so a null result is rejected instead of being
        // injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Same as calling the constructor with these arguments.
     */
    public static Factory<AnswerApi> create(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataClientModule_ProvideAnswerApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
