/*
 * Turns NoteDataClientModule.provideNoteApi into a Dagger Factory<NoteApi>. The constructor stores
 * the module and five providers for the log, converter, interceptor, error handler and HTTP
 * client. get() resolves each provider in that order and passes the values to the module, which
 * builds a RestAdapter on the note endpoint. Caching is left to the caller:
 * DaggerProNoteDataComponent wraps this factory in a ScopedProvider, so the proxy is built once.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class NoteDataClientModule_ProvideNoteApiFactory implements Factory<NoteApi>
{
    /**
     * The component passes the builder's module, so a module supplied through the builder is the
     * one whose provideNoteApi runs here.
     */
    private final NoteDataClientModule module;

    private final Provider<RestAdapter.Log> logProvider;

    private final Provider<Converter> converterProvider;

    private final Provider<RequestInterceptor> interceptorProvider;

    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<Client> clientProvider;

    public NoteDataClientModule_ProvideNoteApiFactory(NoteDataClientModule module,
                                                      Provider<RestAdapter.Log> logProvider,
                                                      Provider<Converter> converterProvider,
                                                      Provider<RequestInterceptor> interceptorProvider,
                                                      Provider<ErrorHandler> errorHandlerProvider,
                                                      Provider<Client> clientProvider)
    {
        // These asserts guard against nulls only with assertions enabled; otherwise a null module
        // or provider fails with NullPointerException on the first get().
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
    public NoteApi get()
    {
        // The provider order must match the module method's parameter order. All five are resolved
        // on every call, so an unscoped provider would hand over a new instance each time.
        NoteApi provided = module.provideNoteApi(logProvider.get(),
                converterProvider.get(),
                interceptorProvider.get(),
                errorHandlerProvider.get(),
                clientProvider.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Same as the constructor; the component calls this while wiring its providers.
     */
    public static Factory<NoteApi> create(NoteDataClientModule module,
                                          Provider<RestAdapter.Log> logProvider,
                                          Provider<Converter> converterProvider,
                                          Provider<RequestInterceptor> interceptorProvider,
                                          Provider<ErrorHandler> errorHandlerProvider,
                                          Provider<Client> clientProvider)
    {
        return new NoteDataClientModule_ProvideNoteApiFactory(module,
                logProvider,
                converterProvider,
                interceptorProvider,
                errorHandlerProvider,
                clientProvider);
    }

}
