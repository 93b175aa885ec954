/*
 * Dagger provider that returns the Context from EnrollDataModule.provideGlobalContext on each get
 * call, with no caching. A null result becomes a NullPointerException because the provider method
 * is not marked nullable.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Dagger factory for {@link EnrollDataModule#provideGlobalContext()}.
 */
public final class EnrollDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final EnrollDataModule module;

    public EnrollDataModule_ProvideGlobalContextFactory(EnrollDataModule module) {
        // The assert only runs when assertions are enabled; otherwise a null module fails on the
        // first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideGlobalContext();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(EnrollDataModule module) {
        return new EnrollDataModule_ProvideGlobalContextFactory(module);
    }
}
