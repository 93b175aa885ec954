/*
 * Handles the buttons of the confirm dialog that is shown when no note is needed. The positive
 * button logs an analytics event and sends the request through AddFriendManager.addFriend with an
 * empty note. The negative button logs a cancel event and tells the listener. Both buttons dismiss
 * the dialog.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

final class AddFriendNoNoteCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final String friendId;
    final AddFriendManager.OnAddFriendListener listener;

    AddFriendNoNoteCallback(Context context, String friendId, AddFriendManager.OnAddFriendListener listener) {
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
        // addFriend shows its own progress dialog using only the context, so this dialog can be
        // dismissed right after.
        AddFriendManager.addFriend(context, friendId, "", listener);
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

        EventAspect.triggerEvent("IM_fren_add", "取消");

        dialog.dismiss();
        // The listener can be null, as when the flow starts from SearchAddFriendClickListener.
        if (listener != null) {
            listener.onCancel();
        }
    }
}
