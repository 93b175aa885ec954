/*
 * Bridges ImageLoadingListener events to an ImageUtils.ImageLoadCallback. Started, failed,
 * complete, cancelled and progress calls are each relayed one to one, with identical arguments.
 */
package com.nd.module_collections.ui.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ImageLoadingDelegate implements ImageLoadingListener {

    /**
     * Can be null. Each relay method tests it first, so a missing callback makes every event a
     * silent no-op.
     */
    final ImageUtils.ImageLoadCallback callback;

    ImageLoadingDelegate(ImageUtils.ImageLoadCallback callback) {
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
        // The loader's FailReason reaches the callback untouched, so failure details stay
        // available to it.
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
        // Progress arrives as current and total only, with no url or view, and is forwarded as
        // received.
        if (callback != null) {
            callback.onLoadingProgress(current, total);
        }
    }
}
