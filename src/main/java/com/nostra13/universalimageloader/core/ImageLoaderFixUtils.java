/*
 * Loads an image synchronously through the shared ImageLoader and returns the bitmap. The caller's
 * options are cloned with syncLoading(true), and the image is displayed into a view-less target. A
 * listener stores the bitmap from onLoadingComplete. With synchronous loading the callback runs
 * before displayImage returns, so the stored field can be read straight after the call.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.UUID;

public class ImageLoaderFixUtils {

    public ImageLoaderFixUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds the bitmap delivered on completion. It stays null if loading fails or is cancelled,
     * because only onLoadingComplete writes it.
     */
    private static class SyncImageLoadingListener extends SimpleImageLoadingListener {

        private Bitmap loadedImage;

        private SyncImageLoadingListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.loadedImage = loadedImage;
        }

        @Nullable
        public Bitmap getLoadedBitmap() {
            return loadedImage;
        }

    }

    private static class NonViewAwareFix extends NonViewAware {
        @NonNull
        private final UUID mId;

        public NonViewAwareFix(@NonNull String imageUri, @NonNull ImageSize imageSize, @NonNull ViewScaleType viewScaleType) {
            super(imageUri, imageSize, viewScaleType);
            // A random UUID per instance makes getId differ between two requests for the same URI
            // and size, except on a hash collision.
            mId = UUID.randomUUID();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getId() {
            return mId.hashCode();
        }

    }


    @Nullable
    public static Bitmap loadImageSyncFix(@NonNull String imageUri, @NonNull ImageSize targetImageSize,
                                          @NonNull DisplayImageOptions options) {
        DisplayImageOptions newOptions = new DisplayImageOptions.Builder().cloneFrom(options).syncLoading(true).build();

        SyncImageLoadingListener listener = new SyncImageLoadingListener();
        // ViewScaleType.CROP is passed on every call, so callers cannot choose another scale type.
        NonViewAwareFix nonViewAware = new NonViewAwareFix(imageUri, targetImageSize, ViewScaleType.CROP);
        ImageLoader.getInstance().displayImage(imageUri, nonViewAware, newOptions, listener);
        return listener.getLoadedBitmap();
    }

}
