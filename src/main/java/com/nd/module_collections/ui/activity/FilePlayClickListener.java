/*
 * Click handler that pauses the current file download and then tells the file detail screen that
 * the stored favorite is paused.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

class FilePlayClickListener implements View.OnClickListener {

    final CollectionsFileDetailActivity activity;
    final Favorite favorite;

    FilePlayClickListener(CollectionsFileDetailActivity activity, Favorite favorite) {
        this.activity = activity;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The transmitter is a static field shared across the screen; when it is null nothing is
        // paused, but the screen is still told of the pause.
        if(CollectionsFileDetailActivity.downloadTransmiter != null){
            CollectionsFileDetailActivity.downloadTransmiter.pause();
        }
        activity.onDownloadPaused(favorite);
    }
}
