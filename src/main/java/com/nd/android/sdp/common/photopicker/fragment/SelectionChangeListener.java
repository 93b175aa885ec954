/*
 * Reacts to a change in the adapter's selection. It updates the preview button, the visibility of
 * the selected area and the preview strip, then reports the new selected count to the fragment's
 * callback.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.ViewGroup;

import com.nd.android.sdp.common.photopicker.listener.OnDataChangeListener;
import com.nd.sdp.imapp.fix.Hack;

class SelectionChangeListener implements OnDataChangeListener {
    final PhotoPickerFragment fragment;

    SelectionChangeListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onDataChanged() {
        fragment.setPreviewBtnState();
        fragment.updateSelectedVisibility();
        fragment.refreshSelectedPreview();
        fragment.callback.onSelectChange(fragment.photoAdapter.getSelectedCount());
        if (fragment.photoAdapter.getSelectedCount() == 0) {
            // When the count drops to 0, the complete button is attached again to the parent it
            // has now; that parent must be a ViewGroup for the cast to succeed.
            fragment.attachCompleteButton((ViewGroup) fragment.completeButtonView.getParent());
        }
        return true;
    }
}
