/*
 * Dagger provider of the HTTP Client. Each get call asks EnrollDataModule.provideOkHttpClient
 * again, so whether one client is shared depends on the module. A null result stops with a
 * NullPointerException.
 */
package com.nd.hy.android.enroll.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

/**
 * Dagger factory for {@link EnrollDataModule#provideOkHttpClient()}.
 */
public final class EnrollDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final EnrollDataModule module;

    public EnrollDataModule_ProvideOkHttpClientFactory(EnrollDataModule module) {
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

    public static Factory<Client> create(EnrollDataModule module) {
        return new EnrollDataModule_ProvideOkHttpClientFactory(module);
    }
}
