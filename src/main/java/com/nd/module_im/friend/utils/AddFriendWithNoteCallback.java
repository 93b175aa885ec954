/*
 * Handles the buttons of the note dialog. The positive button logs an analytics event and reads
 * the typed text as the note, using "" when the dialog has no input field. It then sends the
 * request through AddFriendManager.addFriend. The negative button logs a cancel event, dismisses
 * the dialog and tells the listener if one is set.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

final class AddFriendWithNoteCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final String friendId;
    final AddFriendManager.OnAddFriendListener listener;

    AddFriendWithNoteCallback(Context context, String friendId, AddFriendManager.OnAddFriendListener listener) {
        this.context = context;
        this.friendId = friendId;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        EventAspect.triggerEvent("IM_fren_add", "确定");

        String note = "";
        // The text is read before dismiss: typing "hi" sends the note "hi", and typing nothing
        // sends "".
        if (dialog.getInputEditText() != null) {
            note = dialog.getInputEditText().getText().toString();
        }
        AddFriendManager.addFriend(context, friendId, note, listener);
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

        EventAspect.triggerEvent("IM_fren_add", "取消");
        dialog.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
