/*
 * Toggles the album panel. If its container is visible, the panel is hidden. Otherwise the album
 * list is sized to 70% of a reference view's height and the panel is shown.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

class PanelToggleClickListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;
    final View view;

    PanelToggleClickListener(PhotoPickerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (fragment.directoryContainer.getVisibility() == View.VISIBLE) {
            fragment.setDirectoryVisible(false);
        } else {
            // Opening is skipped when isActivityAlive reports false, so no layout is changed on a
            // dead screen.
            if (!fragment.isActivityAlive()) {
                return;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.directoryList.getLayoutParams();
            // The height comes from the view given at construction, not the clicked one: a 1000 px
            // view gives round(700.0) = 700 px. The cast requires the list to sit in a
            // LinearLayout.
            params.height = Math.round(view.getHeight() * 0.7f);
            fragment.directoryList.setLayoutParams(params);

            // The size is set before the panel is shown, so it opens at its final height.
            fragment.setDirectoryVisible(true);
        }
    }
}
