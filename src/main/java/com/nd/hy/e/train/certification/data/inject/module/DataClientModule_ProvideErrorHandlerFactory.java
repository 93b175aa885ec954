/*
 * Dagger factory that calls DataClientModule.provideErrorHandler on each get(), and so makes a new
 * BasicErrorHandler every call; the component's ScopedProvider makes it a single instance.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
    private final DataClientModule module;

    public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ErrorHandler get() {
        ErrorHandler provided = module.provideErrorHandler();
        // Without this check, a null would reach the RestAdapter builder as its error handler.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ErrorHandler> create(DataClientModule module) {
        return new DataClientModule_ProvideErrorHandlerFactory(module);
    }
}
