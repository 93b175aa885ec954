/*
 * No-argument action that resets the photo grid for one source position. It scrolls to the top,
 * refreshes the preview button, subscribes to the selection again, and loads that position's
 * photos into the adapter.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ResetListAction implements Action0 {
    final PhotoPickerFragment fragment;
    final int position;

    ResetListAction(PhotoPickerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        fragment.photoList.scrollToPosition(0);
        fragment.setPreviewBtnState();
        fragment.subscribeSelection();
        // The position is fixed at construction, so every run of this action reloads the same
        // entry of the photo source.
        fragment.photoAdapter.updatePhotos(fragment.photoSource.getPhotos(position));
    }
}
