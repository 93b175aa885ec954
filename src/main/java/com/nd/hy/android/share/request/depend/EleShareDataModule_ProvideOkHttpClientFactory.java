/*
 * Supplies the retrofit Client from EleShareDataModule.provideOkHttpClient, calling the module
 * each time get runs. Null is rejected with a NullPointerException, so callers always get a
 * client.
 */
package com.nd.hy.android.share.request.depend;

import retrofit.client.Client;
import dagger.internal.Factory;

/**
 * Dagger factory for {@link EleShareDataModule#provideOkHttpClient()}.
 */
public final class EleShareDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final EleShareDataModule module;

    public EleShareDataModule_ProvideOkHttpClientFactory(EleShareDataModule module) {
        // This takes effect only when assertions are on. Otherwise a null module fails inside get.
        assert module != null;
        this.module = module;
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Client> create(EleShareDataModule module) {
        return new EleShareDataModule_ProvideOkHttpClientFactory(module);
    }
}
