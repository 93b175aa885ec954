/*
 * Forwards image loader progress updates (url, view, current and total) to an
 * ImageUtils.ImageLoadCallback, and does nothing when that callback is null.
 */
package com.nd.module_collections.ui.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressCallbackAdapter implements ImageLoadingProgressListener {

    final ImageUtils.ImageLoadCallback callback;

    ImageProgressCallbackAdapter(ImageUtils.ImageLoadCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressUpdate(final String url, final View view, final int current, final int total) {
        // All four arguments are passed on unchanged, so turning current and total into a
        // percentage is left to the callback.
        if (callback != null) {
            callback.onProgressUpdate(url, view, current, total);
        }
    }
}
