/*
 * Confirms the picker selection: on click it ends the activity with the picker fragment's selected
 * photos and its original-size choice.
 */
package com.nd.android.sdp.common.photopicker;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ConfirmClickListener implements View.OnClickListener {

    final PhotoPickerActivity activity;

    ConfirmClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * pickerFragment must already be assigned when the click arrives, because both values are read
     * from it.
     */
    @Override
    public void onClick(View v) {
        // confirm the selected photos
        activity.finishWithResult(activity.pickerFragment.getSelectPhotoList(), activity.pickerFragment.getOriginal());
    }
}
