/*
 * Handles the negative button of the kick confirmation dialog. It closes the dialog and calls the
 * action's onCancel, which in both shown action classes ends in the empty base method.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class KickCancelDialogCallback implements MaterialDialog.SingleButtonCallback {
    final ChatRoomHeadClickHelper.KickMemberAction kickAction;

    KickCancelDialogCallback(ChatRoomHeadClickHelper.KickMemberAction kickAction) {
        this.kickAction = kickAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
        kickAction.onCancel();
    }
}
