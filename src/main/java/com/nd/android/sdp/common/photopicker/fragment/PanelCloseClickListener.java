/*
 * Click handler that hides the album panel through setDirectoryVisible(false), the same call made
 * when an album is picked or the toggle closes the panel.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PanelCloseClickListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    PanelCloseClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.setDirectoryVisible(false);
    }
}
