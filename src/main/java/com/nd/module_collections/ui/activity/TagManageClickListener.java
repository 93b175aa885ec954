/*
 * Click handler for the tag row of a detail screen; it reads the activity's favorite at click
 * time, so a favorite rebound after the listener was set is the one used, and starts
 * CollectionsTagActivity with that favorite's id.
 */
package com.nd.module_collections.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the tag screen for the current favorite.
 */
class TagManageClickListener implements View.OnClickListener {

    /**
     * The detail screen passes itself both as this activity and as the context below.
     */
    final CollectionsBaseDetailActivity activity;

    final Context context;

    TagManageClickListener(CollectionsBaseDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        // Boolean.FALSE unboxes to false, so the print never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the favorite or its id is missing, so the tag screen always gets a
        // non-empty id.
        if (activity.favorite != null && !TextUtils.isEmpty(activity.favorite.getFavId())) {
            // The favorite's tags go into the shared cache before the tag screen starts.
            FavoriteCache.getInstance().addTags(activity.favorite.getTags());
            CollectionsTagActivity.start(context, activity.favorite.getFavId());
        }
    }
}
