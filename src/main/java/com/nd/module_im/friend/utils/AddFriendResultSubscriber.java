/*
 * Handles the outcome of AddFriendCall on the main thread. On error, it dismisses the progress
 * dialog, shows the exception's display message as a toast, and tells the listener. If that
 * message is empty, a generic failure text is shown instead. On a result, it closes the dialog,
 * shows a success toast chosen by the current add-friend policy and calls onSuccess. The Boolean
 * value itself does not change which path runs.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Subscriber;

final class AddFriendResultSubscriber extends Subscriber {
    final MaterialDialog dialog;
    final Context context;
    final AddFriendManager.OnAddFriendListener listener;

    AddFriendResultSubscriber(MaterialDialog dialog, Context context, AddFriendManager.OnAddFriendListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        Boolean result = (Boolean) o;
        onAddResult(result);
    }

    @Override
    public void onCompleted() {
        // This runs after onNext or onError, because AddFriendCall always completes in finally;
        // Dialog.dismiss may be called again on a closed dialog.
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();

        String message = ExceptionUtils.getDisplayMessage(context, e);
        // Falls back to the generic failure text when ExceptionUtils returns null or empty text.
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.im_chat_add_friend_faild);
        }
        ToastUtils.display(context, message);

        if (listener != null) {
            listener.onFaild((Exception) e);
        }
    }

    public void onAddResult(Boolean result) {

        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }

        // The policy is read again here, on the main thread. With policy 1 the add is reported as
        // done; any other value, for example 0, shows the wait-for-confirmation toast.
        int policy = _IMManager.instance.getMyFriends().getAddFriendPolicy();

        if (policy == 1) {

            ToastUtils.display(context, R.string.im_chat_add_friend_sucs);
        } else {
            ToastUtils.display(context, R.string.im_chat_add_friend_sucs_wait_for_confirm);
        }

        if (listener != null){
            listener.onSuccess();
        }
    }
}
