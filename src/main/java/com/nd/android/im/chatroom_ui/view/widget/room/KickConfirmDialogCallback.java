/*
 * Handles the positive button of the kick confirmation dialog. It closes the dialog, then calls
 * kickMember, which runs the plain kick or the kick-and-blacklist version depending on the
 * action's runtime class.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class KickConfirmDialogCallback implements MaterialDialog.SingleButtonCallback {
    final ChatRoomHeadClickHelper.KickMemberAction kickAction;

    KickConfirmDialogCallback(ChatRoomHeadClickHelper.KickMemberAction kickAction) {
        this.kickAction = kickAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
        kickAction.kickMember();
    }
}
