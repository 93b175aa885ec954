/*
 * Dagger provider of the RequestInterceptor: get delegates to
 * EnrollDataModule.provideRequestInterceptor each time and rejects null with a
 * NullPointerException. Injection therefore fails here instead of passing null on, even though
 * EnrollApiGenerator.buildApi itself would accept a null interceptor.
 */
package com.nd.hy.android.enroll.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

/**
 * Dagger factory for {@link EnrollDataModule#provideRequestInterceptor()}.
 */
public final class EnrollDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final EnrollDataModule module;

    public EnrollDataModule_ProvideRequestInterceptorFactory(EnrollDataModule module) {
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

    public static Factory<RequestInterceptor> create(EnrollDataModule module) {
        return new EnrollDataModule_ProvideRequestInterceptorFactory(module);
    }
}
