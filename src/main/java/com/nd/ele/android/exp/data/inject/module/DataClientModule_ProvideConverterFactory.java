package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.converter.Converter;

/**
 * Factory for the Converter. Like the Client factory, it depends only on the module.
 */
public final class DataClientModule_ProvideConverterFactory implements Factory<Converter> {
    private final DataClientModule module;

    public DataClientModule_ProvideConverterFactory(DataClientModule module) {
        // Assertions are off unless enabled, so a null module usually passes here and only fails
        // in get().
        assert module != null;
        this.module = module;
        // The condition is always false; the block only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This calls provideConverter each time and rejects a null result; keeping a single
     * instance is left to the component.
     */
    public Converter get() {
        Converter provided = this.module.provideConverter();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Each call builds a new factory around the same module.
     */
    public static Factory<Converter> create(DataClientModule module) {
        return new DataClientModule_ProvideConverterFactory(module);
    }
}
