/*
 * Adapts DirectoryListModule.provideListPresenter to Dagger's Factory interface. It calls the
 * module on every get; caching happens only because the subcomponent wraps it in ScopedProvider.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.contract.DentryListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DirectoryListModule_ProvideViewFactory implements Factory<DentryListPresenter> {
    private final DirectoryListModule module;

    public DirectoryListModule_ProvideViewFactory(DirectoryListModule module) {

        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DentryListPresenter> create(DirectoryListModule module) {
        return new DirectoryListModule_ProvideViewFactory(module);
    }

    @Override
    public DentryListPresenter get() {

        DentryListPresenter result = module.provideListPresenter();
        // A null from the module becomes a NullPointerException here, so a missing presenter fails
        // at injection time rather than later inside the activity.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

}
