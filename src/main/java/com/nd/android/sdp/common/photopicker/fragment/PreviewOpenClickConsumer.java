/*
 * Click consumer that builds a new ListPreviewController on the fragment for each click and passes
 * it the clicked view and the adapter's selected photos.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PreviewOpenClickConsumer implements Action1 {
    final PhotoPickerFragment fragment;

    PreviewOpenClickConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object view) {
        // The emitted object is cast to View, so the stream must emit views.
        openPreview((View) view);
    }

    public void openPreview(View view) {
        fragment.new ListPreviewController().setPhotos(view, fragment.photoAdapter.getSelectedPhotos());
    }
}
