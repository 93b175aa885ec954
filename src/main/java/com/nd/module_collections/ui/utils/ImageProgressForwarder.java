/*
 * Passes image loading progress (url, view, current and total) from the loader to an
 * ImageUtils.ImageLoadCallback, and ignores it when no callback was given.
 */
package com.nd.module_collections.ui.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressForwarder implements ImageLoadingProgressListener {

    final ImageUtils.ImageLoadCallback callback;

    ImageProgressForwarder(ImageUtils.ImageLoadCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressUpdate(final String url, final View view, final int current, final int total) {
        // Nothing is scaled or filtered here. The callback receives the loader's raw current and
        // total values.
        if (callback != null) {
            callback.onProgressUpdate(url, view, current, total);
        }
    }
}
