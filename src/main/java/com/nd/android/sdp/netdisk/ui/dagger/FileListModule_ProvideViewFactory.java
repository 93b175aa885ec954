/*
 * Factory wrapper around FileListModule.provideView. Each get calls the module again, so
 * FileListSubcomponentImpl wraps it in ScopedProvider to keep a single presenter.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.contract.DentryActionPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class FileListModule_ProvideViewFactory implements Factory<DentryActionPresenter> {
    private final FileListModule module;

    public FileListModule_ProvideViewFactory(FileListModule module) {

        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DentryActionPresenter> create(FileListModule module) {
        return new FileListModule_ProvideViewFactory(module);
    }

    @Override
    public DentryActionPresenter get() {

        DentryActionPresenter result = module.provideView();
        // Null results are refused, so the rule that provided values are non-null holds for every
        // caller.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

}
