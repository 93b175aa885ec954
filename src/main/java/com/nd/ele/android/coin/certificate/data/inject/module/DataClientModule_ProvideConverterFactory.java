/*
 * Supplies the Retrofit Converter by asking DataClientModule on every get() call, with no caching
 * here. A null result is refused with a NullPointerException. create() is the static way to build
 * one.
 */
package com.nd.ele.android.coin.certificate.data.inject.module;

import retrofit.converter.Converter;
import dagger.internal.Factory;

/**
 * Dagger factory for {@link DataClientModule#provideConverter()}.
 */
public final class DataClientModule_ProvideConverterFactory implements Factory<Converter> {
    private final DataClientModule module;

    public DataClientModule_ProvideConverterFactory(DataClientModule module) {
        // The assert checks only when assertions are enabled; otherwise a null module fails at the
        // first get().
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

    public static Factory<Converter> create(DataClientModule module) {
        return new DataClientModule_ProvideConverterFactory(module);
    }
}
