/*
 * Wraps a Universal Image Loader listener so a finished load can be shown as an animated GIF. On
 * completion it looks up the downloaded file in the disk cache and, if that file is a GIF, sets a
 * GifDrawable on the image view. Start, failure, cancel and progress events go straight to the
 * delegate when one is given. When the cached file is missing and reloadOnMiss is set, it evicts
 * the memory-cache entry and calls Utils.displayImage again with false as its last argument.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

final class GifFallbackImageListener implements ImageLoadingListener {
    /**
     * Optional; every forwarding call checks it for null.
     */
    final ImageLoadingListener delegate;
    final boolean reloadOnMiss;
    /**
     * The reload path uses the URI, options and view stored here, not the arguments passed to the
     * callback.
     */
    final String imageUri;
    final ImageView imageView;
    final DisplayImageOptions options;
    final ImageLoadingProgressListener progressListener;

    GifFallbackImageListener(ImageLoadingListener delegate, boolean reloadOnMiss, String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingProgressListener progressListener) {
        this.delegate = delegate;
        this.reloadOnMiss = reloadOnMiss;
        this.imageUri = imageUri;
        this.imageView = imageView;
        this.options = options;
        this.progressListener = progressListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (delegate != null) {
            delegate.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (delegate != null) {
            delegate.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The file is found only if the ImageLoader singleton's disk cache holds it.
        File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());

        if (file != null && file.exists()) {
            // Non-GIF files keep the bitmap the loader already displayed.
            if (Utils.isGifFile(file.getAbsolutePath())) {
                try {
                    GifDrawable gifFromFile = new GifDrawableBuilder().from(file).build();
                    imageView.setImageDrawable(gifFromFile);
                } catch (IOException e) {
                    // A decode failure leaves the loader's bitmap in place.
                    e.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    // A GIF too large to decode shows a short toast and keeps the bitmap.
                    Toast.makeText(imageView.getContext(), R.string.picker_out_of_memory_error, Toast.LENGTH_SHORT).show();
                }
            }
            // The delegate hears completion only when the cached file exists; on a miss this
            // method never calls its onLoadingComplete.
            if (delegate != null) {
                delegate.onLoadingComplete(imageUri, view, loadedImage);
            }
        } else if (reloadOnMiss) {
            // Evicting first keeps the repeated display from being served by the bitmap already in
            // memory.
            MemoryCacheUtil.removeFromCache(GifFallbackImageListener.this.imageUri, ImageLoader.getInstance().getMemoryCache());
            Utils.displayImage(imageView, GifFallbackImageListener.this.imageUri, GifFallbackImageListener.this.options, delegate, progressListener, false);
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (delegate != null) {
            delegate.onLoadingCancelled(imageUri, view);
        }
    }

    @Override
    public void onLoadingProgress(long current, long total) {
        if (delegate != null) {
            delegate.onLoadingProgress(current, total);
        }
    }
}
