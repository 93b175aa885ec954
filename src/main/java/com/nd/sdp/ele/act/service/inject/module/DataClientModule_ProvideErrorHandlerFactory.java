/*
 * Hands out the Retrofit ErrorHandler from DataClientModule.provideErrorHandler. Each get() makes
 * the module build a new BasicErrorHandler, and a null result is rejected with a
 * NullPointerException.
 */
package com.nd.sdp.ele.act.service.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
    private final DataClientModule module;

    /**
     * With Java assertions disabled, a null module is stored and fails only on the first get().
     */
    public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ErrorHandler get() {
        ErrorHandler provided = this.module.provideErrorHandler();
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ErrorHandler> create(DataClientModule module) {
        return new DataClientModule_ProvideErrorHandlerFactory(module);
    }
}
