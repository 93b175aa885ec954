/*
 * Supplies ClientApi to dependency injection by pulling the config, log, converter, interceptor,
 * error handler and HTTP client from their providers and passing them to
 * DataClientModule.provideClientApi. get() does no caching of its own: each call resolves all six
 * providers again and builds a new RestAdapter and ClientApi, so having a single instance depends
 * on how this factory is wrapped by its caller. A null from the module becomes a
 * NullPointerException and is never handed on.
 */
package com.nd.sdp.ele.act.service.inject.module;

import com.nd.sdp.ele.act.service.protocol.ClientApi;
import com.nd.sdp.ele.act.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideClientApiFactory implements Factory<ClientApi> {
    private final Provider<IClientConfig> configProvider;
    private final Provider<Client> clientProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<RestAdapter.Log> logProvider;
    private final DataClientModule module;

    /**
     * The parameter order here and in create differs from the field order. The asserts run only
     * when Java assertions are enabled; otherwise a null provider is stored and fails later, in
     * get().
     */
    public DataClientModule_ProvideClientApiFactory(DataClientModule module, Provider<IClientConfig> configProvider, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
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

    @Override
    public ClientApi get() {
        // The arguments follow provideClientApi's parameter order: config, log, converter,
        // interceptor, error handler, client. All six types differ, so a swapped argument fails to
        // compile.
        ClientApi provided = this.module.provideClientApi(this.configProvider.get(), this.logProvider.get(), this.converterProvider.get(), this.interceptorProvider.get(), this.errorHandlerProvider.get(), this.clientProvider.get());
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static Factory<ClientApi> create(DataClientModule module, Provider<IClientConfig> configProvider, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new DataClientModule_ProvideClientApiFactory(module, configProvider, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
