/*
 * Drives the image detail screen's loading UI from image-loader callbacks. Start shows the
 * background overlay with "0%", and progress updates rewrite that percentage. Completion hides the
 * overlay, reveals the image view and records the loaded URI as the screen's imagePath. A failure
 * hides the overlay and shows a "load failed" toast. Cancellation and the long-based progress
 * callback are ignored.
 */
package com.nd.module_collections.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadListener implements ImageUtils.ImageLoadCallback {

    final CollectionsImageDetailActivity activity;

    ImageLoadListener(CollectionsImageDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.backgroundView.setVisibility(View.VISIBLE);
        activity.progressView.setText("0%");
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.backgroundView.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string
                .collections_load_image_failed),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.backgroundView.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.VISIBLE);
        // imagePath is set only on success, so after a failure it keeps whatever value it held
        // before.
        activity.imagePath = imageUri;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingProgress(long current, long total) {

    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // A zero total is skipped so the division cannot fail; 250 of 1000 shows "25%".
        if (total != 0) {
            int percent = current * 100 / total;
            activity.progressView.setText(percent + "%");
        }
    }
}
