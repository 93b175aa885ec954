/*
 * Child graph for the uploading screen, scoped @ActivityScope and fed by UploadingModule; its
 * method fills the activity's fields and returns the same activity.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
        modules = {
                UploadingModule.class,
        })
public interface UploadingSubcomponent {
    UploadingActivity injectUploadingActivity(UploadingActivity uploadingActivity);
}
