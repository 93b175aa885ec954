/*
 * Handles the toolbar navigation click by passing it to the activity's back-press handling, so the
 * up arrow acts like the system back button.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BackClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    BackClickListener(LoginConfirmActivity loginConfirmActivity) {
        this.activity = loginConfirmActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
