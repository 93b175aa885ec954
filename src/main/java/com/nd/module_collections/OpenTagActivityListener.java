/*
 * Starts CollectionsTagActivity from the owning MainActivity whenever the attached view is
 * clicked. Each click builds a new explicit intent with setClass, and the listener keeps no state
 * besides the activity.
 */
package com.nd.module_collections;

import android.content.Intent;
import android.view.View;

import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.sdp.imapp.fix.Hack;

class OpenTagActivityListener implements View.OnClickListener {
    private final MainActivity activity;

    OpenTagActivityListener(MainActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, CollectionsTagActivity.class);
        activity.startActivity(intent);
    }
}
