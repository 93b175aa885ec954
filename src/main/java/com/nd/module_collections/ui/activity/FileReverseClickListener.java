/*
 * Click handler that restarts the stored favorite's download; unlike the other download click
 * listeners, it calls startDownload before switching the screen to its pause state.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

class FileReverseClickListener implements View.OnClickListener {

    final CollectionsFileDetailActivity activity;
    final Favorite favorite;

    FileReverseClickListener(CollectionsFileDetailActivity activity, Favorite favorite) {
        this.activity = activity;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        activity.startDownload(favorite);
        activity.showPauseState(favorite);
    }
}
