/*
 * Relays ImageLoadingProgressListener updates (url, view, current and total) to an
 * ImageUtils.ImageLoadCallback, and skips them when the callback is null.
 */
package com.nd.module_collections.ui.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressDelegate implements ImageLoadingProgressListener {

    final ImageUtils.ImageLoadCallback callback;

    ImageProgressDelegate(ImageUtils.ImageLoadCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressUpdate(final String url, final View view, final int current, final int total) {
        // The values go through exactly as the loader reports them. Any ratio of current to total
        // is computed by the callback.
        if (callback != null) {
            callback.onProgressUpdate(url, view, current, total);
        }
    }
}
