/*
 * Closes the image viewer when the user taps anywhere on the photo view.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final CollectionShowImgActivity activity;

    ImageTapListener(CollectionShowImgActivity collectionShowImgActivity) {
        activity = collectionShowImgActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The tap coordinates are ignored; every tap finishes the activity.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
