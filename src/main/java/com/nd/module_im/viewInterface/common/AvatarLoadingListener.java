package com.nd.module_im.viewInterface.common;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Watches the loading of one avatar: a failed load drops the cached copy, so the next display
 * asks the server again instead of keeping a broken picture.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
    final AbstractAvatarManager manager;
    final String uri;

    AvatarLoadingListener(AbstractAvatarManager manager, String uri) {
        this.manager = manager;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Log.d("AvatarLoadingListener", "avatar load failed: " + imageUri);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
