/*
 * Wraps an ImageUtils.ImageLoadCallback so it can be registered as an ImageLoadingListener. Every
 * one of the five loader events is passed straight through with its original arguments.
 */
package com.nd.module_collections.ui.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ImageLoadingForwarder implements ImageLoadingListener {

    /**
     * Allowed to be null. All handlers check it before forwarding, so with no callback each event
     * does nothing.
     */
    final ImageUtils.ImageLoadCallback callback;

    ImageLoadingForwarder(ImageUtils.ImageLoadCallback callback) {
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
        // The loader's FailReason is passed on without change, so the callback gets the original
        // failure cause.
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
        // Only the current and total counters are supplied here, with no url or view, and they go
        // through unchanged.
        if (callback != null) {
            callback.onLoadingProgress(current, total);
        }
    }
}
