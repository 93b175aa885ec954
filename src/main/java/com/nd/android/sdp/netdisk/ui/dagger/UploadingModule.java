/*
 * Binds the uploading screen's TransmitPresenter, building a TransmitPresenterImpl around the
 * UploadingActivity passed in at construction.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.contract.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class UploadingModule {
    private final UploadingActivity activity;

    public UploadingModule(UploadingActivity activity) {
        this.activity = activity;
    }


    @ActivityScope
    @Provides
    public TransmitPresenter provideTask() {
        return new TransmitPresenterImpl(activity);
    }
}
