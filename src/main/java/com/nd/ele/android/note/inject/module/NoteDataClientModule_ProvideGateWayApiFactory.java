/*
 * Builds a GateWayApi by resolving five dependency providers and passing the results to
 * NoteDataClientModule.provideGateWayApi. The providers are captured at construction, so
 * resolution happens lazily inside get(), in the order log, converter, interceptor, error handler,
 * client. A null result from the module becomes a NullPointerException rather than being handed to
 * callers.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class NoteDataClientModule_ProvideGateWayApiFactory implements Factory<GateWayApi>
{
    private final NoteDataClientModule module;

    private final Provider<RestAdapter.Log> logProvider;

    private final Provider<Converter> converterProvider;

    private final Provider<RequestInterceptor> interceptorProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<Client> clientProvider;

    /**
     * All six arguments are required. The asserts fire only when assertions are enabled; otherwise
     * a null fails later with a NullPointerException in get().
     */
    public NoteDataClientModule_ProvideGateWayApiFactory(NoteDataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider)
    {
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
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GateWayApi get()
    {
        // When the component passes ScopedProviders, these get() calls return the shared instances
        // rather than new objects, so this API and NoteApi use the same client and converter.
        GateWayApi provided = module.provideGateWayApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry used by the component; it behaves exactly like the constructor.
     */
    public static Factory<GateWayApi> create(NoteDataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider)
    {
        return new NoteDataClientModule_ProvideGateWayApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }

}
