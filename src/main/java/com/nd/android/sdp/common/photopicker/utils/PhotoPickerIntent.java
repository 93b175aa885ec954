/*
 * Builds the Intent that starts PhotoPickerActivity with a PickerConfig under EXTRA_CONFIG. Every
 * setter changes the one shared builder, then rebuilds the whole config and puts it again. The
 * extra therefore holds every setting made so far, and settings never made keep the builder's
 * defaults.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;

/**
 * 打开 PhotoPickerActivity 的 Intent，每次设置都会更新其中的 PickerConfig
 */
public class PhotoPickerIntent extends Intent {

    private final PickerConfig.Builder builder = new PickerConfig.Builder();

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
        // The constructor stores a config at once, so the Intent carries one even if no setter is
        // called.
        update();
    }

    public void setPhotoCount(int photoCount) {
        builder.setMaxCount(photoCount);
        update();
    }

    public void setShowCamera(boolean showCamera) {
        builder.setShowCamera(showCamera);
        update();
    }

    public void setIsOriginal(boolean original) {
        builder.setNeedOriginal(original);
        update();
    }

    public void setShowVideo(boolean showVideo) {
        builder.setVideo(showVideo);
        update();
    }

    private void update() {
        putExtra(PhotoPickerActivity.EXTRA_CONFIG, builder.build());
    }
}
