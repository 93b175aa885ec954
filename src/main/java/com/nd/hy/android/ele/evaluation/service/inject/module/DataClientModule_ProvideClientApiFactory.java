/*
 * Adapts DataClientModule.provideClientApi to a Factory. It keeps the module and six providers,
 * and on each get it pulls one value from every provider and passes them to the module to build a
 * ClientApi. DaggerProDataComponent wraps this factory in a caching provider, so there get runs
 * once. Called directly, each get builds a new RestAdapter and proxy.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.hy.android.ele.evaluation.service.protocol.ClientApi;
import com.nd.hy.android.ele.evaluation.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideClientApiFactory implements Factory<ClientApi> {
    private final DataClientModule module;
    private final Provider<IClientConfig> configProvider;
    private final Provider<RestAdapter.Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    /**
     * The asserts only check when Java assertions are enabled. Otherwise a null provider is stored
     * and fails with a NullPointerException at the first get.
     */
    public DataClientModule_ProvideClientApiFactory(DataClientModule module, Provider<IClientConfig> configProvider,
            Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider,
            Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider,
            Provider<Client> clientProvider) {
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
        // The providers are called in parameter order: config, log, converter, interceptor, error
        // handler, client. Each may create its object on first use.
        ClientApi provided = module.provideClientApi(configProvider.get(), logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
        // A null from the module is turned into an immediate NullPointerException instead of being
        // injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point the component uses; equivalent to calling the constructor.
     */
    public static Factory<ClientApi> create(DataClientModule module, Provider<IClientConfig> configProvider,
            Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider,
            Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider,
            Provider<Client> clientProvider) {
        return new DataClientModule_ProvideClientApiFactory(module, configProvider, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
