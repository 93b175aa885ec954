/*
 * Close-button click handler for the join-password dialog: a click cancels the dialog, and that
 * dialog's cancel hides the soft keyboard before closing.
 */
package com.nd.module_im.group.dialog;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 取消点击事件
 */
class CancelClickListener implements View.OnClickListener {

    final JoinPasswordDialog dialog;

    CancelClickListener(JoinPasswordDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
