/*
 * Module that keeps one FileListActivity and builds the action presenter that the activity uses.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.contract.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.DentryOperationPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListModule {

    private final FileListActivity activity;

    public FileListModule(FileListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @ActivityScope
    public DentryActionPresenter provideView() {
        return new DentryOperationPresenter(activity);
    }
}
