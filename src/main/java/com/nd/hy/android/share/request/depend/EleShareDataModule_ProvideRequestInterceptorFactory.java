/*
 * Supplies the RequestInterceptor from EleShareDataModule.provideRequestInterceptor on each get
 * call, with no caching. A null from the module becomes an immediate NullPointerException instead
 * of a null handed to the requester.
 */
package com.nd.hy.android.share.request.depend;

import retrofit.RequestInterceptor;
import dagger.internal.Factory;

/**
 * Dagger factory for {@link EleShareDataModule#provideRequestInterceptor()}.
 */
public final class EleShareDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final EleShareDataModule module;

    public EleShareDataModule_ProvideRequestInterceptorFactory(EleShareDataModule module) {
        // Runs only with assertions enabled. Without them, a null module is found when get is
        // first called.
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

    public static Factory<RequestInterceptor> create(EleShareDataModule module) {
        return new EleShareDataModule_ProvideRequestInterceptorFactory(module);
    }
}
