/*
 * Handles a tap on the confirm button by passing the activity's scan code, with its prefix already
 * stripped, to the presenter's confirm call, which starts the confirmation request.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ConfirmClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    ConfirmClickListener(LoginConfirmActivity loginConfirmActivity) {
        this.activity = loginConfirmActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.presenter.confirm(activity.scanUrl);
    }
}
