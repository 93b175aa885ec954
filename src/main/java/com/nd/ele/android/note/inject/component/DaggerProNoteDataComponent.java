/*
 * Builds the singleton-scoped HTTP client graph used by BaseManager. Five NoteDataClientModule
 * factories supply the log, JSON converter, request interceptor, error handler and client, and
 * these feed two API factories that produce NoteApi and GateWayApi. Every provider is wrapped in a
 * ScopedProvider, so each object is made once on first use and then shared. As a result, NoteApi
 * and GateWayApi use one converter, interceptor, error handler, client and log between them.
 * inject() hands both API providers to a BaseManager, and instances come only from builder() or
 * create().
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataClientModule;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideClientFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideConverterFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideGateWayApiFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideNoteApiFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProviderLogFactory;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.ele.android.note.service.manager.BaseManager;
import com.nd.ele.android.note.service.manager.BaseManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProNoteDataComponent implements ProNoteDataComponent
{
    private MembersInjector<BaseManager> baseManagerMembersInjector;

    private Provider<RestAdapter.Log> providerLogProvider;

    private Provider<Converter> provideConverterProvider;

    private Provider<RequestInterceptor> provideRequestInterceptorProvider;

    private Provider<ErrorHandler> provideErrorHandlerProvider;

    private Provider<Client> provideClientProvider;

    /**
     * Built on the first get(); that call also creates any of the five shared dependencies not yet
     * made.
     */
    private Provider<NoteApi> provideNoteApiProvider;

    private Provider<GateWayApi> provideGateWayApiProvider;

    private DaggerProNoteDataComponent(Builder builder)
    {
        assert builder != null;
        initialize(builder);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Same as builder().build() with a default NoteDataClientModule.
     */
    public static ProNoteDataComponent create()
    {
        return builder().build();
    }

    private void initialize(final Builder builder)
    {
        // The five leaf providers are created first because both API factories below capture them;
        // swapping the order would hand those factories null references.
        this.providerLogProvider = ScopedProvider.create(NoteDataClientModule_ProviderLogFactory.create(builder.noteDataClientModule));
        this.provideConverterProvider = ScopedProvider.create(NoteDataClientModule_ProvideConverterFactory.create(builder.noteDataClientModule));
        this.provideRequestInterceptorProvider = ScopedProvider.create(NoteDataClientModule_ProvideRequestInterceptorFactory.create(builder.noteDataClientModule));
        this.provideErrorHandlerProvider = ScopedProvider.create(NoteDataClientModule_ProvideErrorHandlerFactory.create(builder.noteDataClientModule));
        this.provideClientProvider = ScopedProvider.create(NoteDataClientModule_ProvideClientFactory.create(builder.noteDataClientModule));
        // Both API factories take the same provider instances, so the two RestAdapters built by
        // the module share every setting but the endpoint.
        this.provideNoteApiProvider = ScopedProvider.create(NoteDataClientModule_ProvideNoteApiFactory.create(builder.noteDataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
        this.provideGateWayApiProvider = ScopedProvider.create(NoteDataClientModule_ProvideGateWayApiFactory.create(builder.noteDataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));
        // BaseManager receives only the two API providers from this graph.
        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideNoteApiProvider, provideGateWayApiProvider);
    }

    @Override
    public void inject(BaseManager baseManager)
    {
        // Sets the manager's injected members from the two API providers.
        baseManagerMembersInjector.injectMembers(baseManager);
    }

    public static final class Builder
    {
        private NoteDataClientModule noteDataClientModule;

        private Builder()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        /**
         * Falls back to a new NoteDataClientModule when none was set, so create() needs no
         * arguments.
         */
        public ProNoteDataComponent build()
        {
            if (noteDataClientModule == null)
            {
                this.noteDataClientModule = new NoteDataClientModule();
            }
            return new DaggerProNoteDataComponent(this);
        }

        /**
         * Null is rejected immediately with the parameter name as its message; a non-null module
         * replaces any earlier one, and the builder is returned for chaining.
         */
        public Builder noteDataClientModule(NoteDataClientModule noteDataClientModule)
        {
            if (noteDataClientModule == null)
            {
                throw new NullPointerException("noteDataClientModule");
            }
            this.noteDataClientModule = noteDataClientModule;
            return this;
        }

    }

}
