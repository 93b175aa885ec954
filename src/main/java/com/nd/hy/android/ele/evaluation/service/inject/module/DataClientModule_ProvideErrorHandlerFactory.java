/*
 * Exposes DataClientModule.provideErrorHandler as a Factory. Each get returns a new
 * BasicErrorHandler from the module or throws on null, and the component keeps the first for the
 * RestAdapter.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
    private final DataClientModule module;

    public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ErrorHandler get() {
        ErrorHandler provided = module.provideErrorHandler();
        // Guards the non-null contract so the RestAdapter builder never receives a null handler.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ErrorHandler> create(DataClientModule module) {
        return new DataClientModule_ProvideErrorHandlerFactory(module);
    }
}
