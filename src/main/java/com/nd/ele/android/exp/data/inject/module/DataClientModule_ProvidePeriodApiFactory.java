/*
 * Supplies PeriodApi by delegating to DataClientModule.providePeriodApi. The module and five
 * collaborator Providers are stored up front and resolved only when get runs, so building the
 * factory creates nothing.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter.Log;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvidePeriodApiFactory implements Factory<PeriodApi> {
    private final DataClientModule module;
    /**
     * Held as Providers so every get receives instances under whatever scope each collaborator
     * has.
     */
    private final Provider<Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    public DataClientModule_ProvidePeriodApiFactory(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        // Checked only when assertions are enabled; otherwise a null provider throws a
        // NullPointerException on first use in get.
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
     * Does not cache; each call resolves all five providers and asks the module for a new
     * PeriodApi proxy.
     */
    public PeriodApi get() {
        // Left-to-right argument evaluation queries log, converter, interceptor, error handler,
        // then client.
        PeriodApi provided = this.module.providePeriodApi(this.logProvider.get(), this.converterProvider.get(), this.interceptorProvider.get(), this.errorHandlerProvider.get(), this.clientProvider.get());
        // A null from the non-@Nullable module method is refused rather than injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Static wrapper around the constructor.
     */
    public static Factory<PeriodApi> create(DataClientModule module, Provider<Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataClientModule_ProvidePeriodApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
