/*
 * Long-press handler that shows the image screen's dialog and returns false, so the long click is
 * reported as not consumed.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ImageLongClickListener implements View.OnLongClickListener {

    final CollectionShowImgActivity activity;

    ImageLongClickListener(CollectionShowImgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        activity.showDialog(activity);
        return false;
    }
}
