/*
 * Handles the two buttons of a delete-confirmation dialog for one friend URI. The positive button
 * starts the deletion through DeleteFriendManager.deleteFriend with the same context and listener.
 * The negative button closes the dialog and reports onCancel to the listener if one is set.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class FriendDialogCallback extends MaterialDialog.ButtonCallback {
    final String friendUri;
    final DeleteFriendManager.DeleteFriendListener callback;
    final Context context;

    FriendDialogCallback(Context context, String uri, DeleteFriendManager.DeleteFriendListener callback) {
        this.context = context;
        this.friendUri = uri;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The deletion is started before this dialog is dismissed, and the same listener is handed
        // on to receive the result.
        DeleteFriendManager.deleteFriend(context, friendUri, callback);
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
