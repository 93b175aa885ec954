/*
 * Click handler that closes the photo pager of the fragment reached through a PreviewController.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BackClickListener implements View.OnClickListener {
    final PhotoPickerFragment.PreviewController wrapper;

    BackClickListener(PhotoPickerFragment.PreviewController wrapper) {
        this.wrapper = wrapper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The pager may not exist yet, so a click made before it is created does nothing instead
        // of throwing.
        if (wrapper.fragment.photoViewPager != null) {
            wrapper.fragment.photoViewPager.exit();
        }
    }
}
