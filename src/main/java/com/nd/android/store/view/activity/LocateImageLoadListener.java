/*
 * Image loader listener for the self-take location image. When loading completes, it releases the
 * activity's load lock and shows the bitmap in mLocateIv. The bitmap is scaled to the view's width
 * with its aspect ratio kept.
 */
package com.nd.android.store.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 位置图片加载监听
 */

class LocateImageLoadListener implements ImageLoadingListener {
    final SelfTakeLocateActivity activity;

    LocateImageLoadListener(SelfTakeLocateActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.unLockLoadData();
        if (loadedImage != null) {
            int width = activity.mLocateIv.getWidth();
            // The width is 0 before the view has been laid out; the bitmap is then shown unscaled.
            if (width <= 0) {
                activity.mLocateIv.setImageBitmap(loadedImage);
                return;
            }
            // For example, a view width of 540 and a 1080x720 image give a ratio of 0.5 and a
            // 540x360 bitmap; the int cast truncates the height.
            float ratio = (float) width / (loadedImage.getWidth());
            int height = (int) (ratio * (loadedImage.getHeight()));
            // Passing false turns off filtering while scaling.
            Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, width, height, false);
            activity.mLocateIv.setImageBitmap(bitmap);
        }
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingProgress(long current, long total) {
    }
}
