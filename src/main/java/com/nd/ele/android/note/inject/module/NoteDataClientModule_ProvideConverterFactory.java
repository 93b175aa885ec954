/*
 * Supplies a Retrofit Converter for injection by asking the module each time get is called.
 * Nothing is cached here, so whether callers share one converter depends on the module method. A
 * null from the module becomes a NullPointerException at once instead of reaching the consumer.
 */
package com.nd.ele.android.note.inject.module;

import retrofit.converter.Converter;
import dagger.internal.Factory;

/**
 * Dagger factory for {@link NoteDataClientModule#provideConverter()}.
 */
public final class NoteDataClientModule_ProvideConverterFactory implements Factory<Converter> {
    private final NoteDataClientModule module;

    public NoteDataClientModule_ProvideConverterFactory(NoteDataClientModule module) {
        // This check runs only when assertions are enabled; otherwise a null module fails later,
        // in get.
        assert module != null;
        this.module = module;
    }

    @Override
    public Converter get() {
        Converter provided = module.provideConverter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point used in place of the constructor; each call builds a new factory bound to
     * the given module.
     */
    public static Factory<Converter> create(NoteDataClientModule module) {
        return new NoteDataClientModule_ProvideConverterFactory(module);
    }
}
