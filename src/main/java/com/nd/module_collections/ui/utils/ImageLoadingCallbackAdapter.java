/*
 * Adapts the image loader's ImageLoadingListener to an ImageUtils.ImageLoadCallback. Each of the
 * five loading events is forwarded, with the same arguments, to the wrapped callback.
 */
package com.nd.module_collections.ui.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ImageLoadingCallbackAdapter implements ImageLoadingListener {

    /**
     * May be null. Every forwarding method checks it, so a null callback turns each event into a
     * no-op.
     */
    final ImageUtils.ImageLoadCallback callback;

    ImageLoadingCallbackAdapter(ImageUtils.ImageLoadCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(final String url, final View view) {
        if (callback != null) {
            callback.onLoadingStarted(url, view);
        }
    }

    @Override
    public void onLoadingFailed(final String url, final View view, final FailReason failReason) {
        // The FailReason from the loader is handed over as is, so the callback sees the loader's
        // own failure detail.
        if (callback != null) {
            callback.onLoadingFailed(url, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(final String url, final View view, final Bitmap bitmap) {
        if (callback != null) {
            callback.onLoadingComplete(url, view, bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(final String url, final View view) {
        if (callback != null) {
            callback.onLoadingCancelled(url, view);
        }
    }

    @Override
    public void onLoadingProgress(final long current, final long total) {
        // This event carries only current and total values, with no url or view, and is passed on
        // unchanged.
        if (callback != null) {
            callback.onLoadingProgress(current, total);
        }
    }
}
