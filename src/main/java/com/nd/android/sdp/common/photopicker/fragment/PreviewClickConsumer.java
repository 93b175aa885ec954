/*
 * Click consumer that opens DragImageActivity on the current selection with request code 112. It
 * does nothing when the selection is null or empty.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.android.sdp.common.photopicker.DragImageActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class PreviewClickConsumer implements Action1 {
    final PhotoPickerFragment fragment;

    PreviewClickConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object object) {
        // The emitted object must be a View, or this cast throws.
        openDragPreview((View) object);
    }

    public void openDragPreview(View view) {
        List selectedPhotos = fragment.photoAdapter.getSelectedPhotos();
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            // The activity check runs only for a non-empty selection, so a finished host is never
            // used to start the new screen.
            if (!fragment.isActivityAlive()) {
                return;
            }
            // The cast assumes getSelectedPhotos returns an ArrayList; any other List type throws
            // ClassCastException.
            DragImageActivity.start(fragment.getActivity(), 112, (ArrayList) selectedPhotos);
        }
    }
}
