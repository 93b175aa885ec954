/*
 * Opens the self-take notice screen on click, passing the activity's mNotice.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 注意事项监听
 */

class SelfTakeNoticeClickListener implements View.OnClickListener {
    final SelfTakeSelectActivity activity;

    SelfTakeNoticeClickListener(SelfTakeSelectActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onClick(View v) {
        SelfTakeNoticeActivity.start(activity, activity.mNotice);
    }
}
