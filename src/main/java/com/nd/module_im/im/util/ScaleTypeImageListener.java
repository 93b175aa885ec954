/*
 * Image-loading callback that sets an ImageView's scale type by load state. It uses FIT_CENTER
 * when loading starts or fails, and CENTER_CROP once a bitmap arrives. Views that are not
 * ImageViews are ignored, and cancellation and progress leave the view unchanged.
 */
package com.nd.module_im.im.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image load listener, sets scale type according to image load result.
 */
final class ScaleTypeImageListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, View view) {
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * A cancelled load keeps the scale type that was last set, normally FIT_CENTER from
     * onLoadingStarted.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    public void onLoadingProgress(long loaded, long total) {

    }
}
