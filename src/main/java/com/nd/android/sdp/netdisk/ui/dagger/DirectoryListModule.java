/*
 * Dagger module that holds one DirectoryListActivity and builds the list presenter bound to it.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.contract.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryListPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class DirectoryListModule {

    private final DirectoryListActivity activity;

    public DirectoryListModule(DirectoryListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @ActivityScope
    public DentryListPresenter provideListPresenter() {
        return new DentryListPresenterImpl(activity);
    }
}
