/*
 * On click, puts the file detail screen into its pause state for the stored favorite and then asks
 * the screen to start downloading it; the clicked view itself is not used.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

class FileFavoriteClickListener implements View.OnClickListener {

    final CollectionsFileDetailActivity activity;
    final Favorite favorite;

    FileFavoriteClickListener(CollectionsFileDetailActivity activity, Favorite favorite) {
        this.activity = activity;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        activity.showPauseState(favorite);
        activity.startDownload(favorite);
    }
}
