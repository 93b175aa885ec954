/*
 * Handles a tap on the cancel text by calling the activity's back-press handling, which leaves the
 * screen without sending any confirmation to the server.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CancelClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    CancelClickListener(LoginConfirmActivity loginConfirmActivity) {
        this.activity = loginConfirmActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
