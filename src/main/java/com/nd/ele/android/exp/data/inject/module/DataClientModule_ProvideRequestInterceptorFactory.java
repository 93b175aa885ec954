package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

/**
 * Factory for the RequestInterceptor. Like the Client factory, it depends only on the module.
 */
public final class DataClientModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final DataClientModule module;

    public DataClientModule_ProvideRequestInterceptorFactory(DataClientModule module) {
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
     * This calls provideRequestInterceptor each time and rejects a null result; keeping a single
     * instance is left to the component.
     */
    public RequestInterceptor get() {
        RequestInterceptor provided = this.module.provideRequestInterceptor();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return provided;
        }
    }

    /**
     * Each call builds a new factory around the same module.
     */
    public static Factory<RequestInterceptor> create(DataClientModule module) {
        return new DataClientModule_ProvideRequestInterceptorFactory(module);
    }
}
