/*
 * Closes the alert built by ShowAlertTask when its one button is pressed. It also finishes the
 * activity that owns the NewsWebView when that task asked for it.
 */
package com.nd.social.component.news.views;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class DismissAlertListener implements DialogInterface.OnClickListener {
    final ShowAlertTask task;

    DismissAlertListener(ShowAlertTask alertTask) {
        super();
        this.task = alertTask;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // finishOnClose comes from the task, so the button's effect is fixed when the dialog is
        // built.
        if(this.task.finishOnClose) {
            this.task.owner.activity.finish();
        }
    }
}
