/*
 * Opens the collections list screen on click. It starts CollectionsListActivity from the context
 * given at construction, not from the stored activity.
 */
package com.nd.module_collections;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.sdp.imapp.fix.Hack;

class OpenCollectionsListListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Context context;

    OpenCollectionsListListener(MainActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a non-Activity
        // context. No flag is set here, so the context passed in should be an Activity.
        final Intent intent = new Intent(context, CollectionsListActivity.class);
        context.startActivity(intent);
    }
}
