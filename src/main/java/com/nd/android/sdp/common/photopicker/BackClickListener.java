/*
 * Handles the preview screen's back button by asking the activity's photo view pager fragment to
 * exit.
 */
package com.nd.android.sdp.common.photopicker;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * back btn click listener
 */
class BackClickListener implements View.OnClickListener {

    final PreviewActivity activity;

    BackClickListener(PreviewActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // onFinish clears this fragment reference, so a click after the pager has finished does
        // nothing.
        if (activity.viewPagerFragment != null) {
            activity.viewPagerFragment.exit();
        }
    }
}
