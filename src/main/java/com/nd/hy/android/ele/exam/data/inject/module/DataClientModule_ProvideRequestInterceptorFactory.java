/*
 * Supplies the component with the RequestInterceptor from
 * DataClientModule.provideRequestInterceptor. It keeps no instance and calls the module on each
 * get(), so the single shared interceptor depends on the component holding this factory as a
 * singleton.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import retrofit.RequestInterceptor;
import dagger.internal.Factory;

/**
 * Dagger factory for {@link DataClientModule#provideRequestInterceptor()}.
 */
public final class DataClientModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final DataClientModule module;

    public DataClientModule_ProvideRequestInterceptorFactory(DataClientModule module) {
        // Active only with assertions enabled; a null module otherwise fails at get().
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

    public static Factory<RequestInterceptor> create(DataClientModule module) {
        return new DataClientModule_ProvideRequestInterceptorFactory(module);
    }
}
