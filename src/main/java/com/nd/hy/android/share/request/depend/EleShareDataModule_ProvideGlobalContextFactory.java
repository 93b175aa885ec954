/*
 * Supplies the Context from EleShareDataModule.provideGlobalContext, calling the module anew on
 * each get. A null result throws NullPointerException right away, so no caller of get ever
 * receives null.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;
import dagger.internal.Factory;

/**
 * Dagger factory for {@link EleShareDataModule#provideGlobalContext()}.
 */
public final class EleShareDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final EleShareDataModule module;

    public EleShareDataModule_ProvideGlobalContextFactory(EleShareDataModule module) {
        // Checked only with assertions enabled. Otherwise a null module fails on the first get.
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

    public static Factory<Context> create(EleShareDataModule module) {
        return new EleShareDataModule_ProvideGlobalContextFactory(module);
    }
}
