/*
 * Button callback that closes the dialog and then finishes the invitation edit activity.
 */
package com.nd.module_im.group.invitation;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class DialogDismissCallback implements MaterialDialog.SingleButtonCallback {

    final GroupInvitationEditActivity activity;

    DialogDismissCallback(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Closing the dialog before finish keeps it from outliving the activity's window, and no
     * result is set here.
     */
    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        materialDialog.cancel();
        activity.finish();
    }
}
