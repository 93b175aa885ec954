/*
 * Supplies a Retrofit RequestInterceptor for injection by calling the module on every get, with no
 * caching in this class. A null result is rejected with a NullPointerException, so consumers never
 * receive null.
 */
package com.nd.ele.android.note.inject.module;

import retrofit.RequestInterceptor;
import dagger.internal.Factory;

/**
 * Dagger factory for {@link NoteDataClientModule#provideRequestInterceptor()}.
 */
public final class NoteDataClientModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProvideRequestInterceptorFactory(NoteDataClientModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        RequestInterceptor provided = module.provideRequestInterceptor();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RequestInterceptor> create(NoteDataClientModule module) {
        return new NoteDataClientModule_ProvideRequestInterceptorFactory(module);
    }
}
