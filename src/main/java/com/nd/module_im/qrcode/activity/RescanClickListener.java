/*
 * Handles the rescan button shown after a failure. It fires the app framework's qrcode_scan event
 * with this activity as context, then finishes this activity.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class RescanClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    RescanClickListener(LoginConfirmActivity loginConfirmActivity) {
        this.activity = loginConfirmActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        AppFactory.instance().triggerEvent(activity, "qrcode_scan", null);
        activity.finish();
    }
}
