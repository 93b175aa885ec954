/*
 * Reports the outcome of a friend deletion to the user. It takes the Boolean emitted by the
 * removal observable, dismisses the dialog it was given, shows a success or failure toast and
 * passes the outcome to the listener if one is set. onNext hands off to handleSuccess. onError
 * builds its toast text from ExceptionUtils and falls back to a fixed failure string when that
 * text is empty.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 删除好友
 */
final class DeleteFriendSubscriber extends Subscriber<Boolean> {
    final DeleteFriendManager.DeleteFriendListener callback;
    final MaterialDialog dialog;
    final Context context;

    DeleteFriendSubscriber(MaterialDialog dialog, Context context, DeleteFriendManager.DeleteFriendListener callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Boolean result) {
        handleSuccess(result);
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        // The display message may be empty, so the check below guarantees the toast always has
        // text.
        String msg = ExceptionUtils.getDisplayMessage(context, e);
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.im_chat_delete_friend_faild);
        }
        ToastUtils.display(context, msg);

        if (callback != null) {
            callback.onFaild((Exception) e);
        }

    }

    /**
     * Called from onNext. The Boolean is not inspected, so an emitted false still shows the
     * success toast and calls onSuccess.
     */
    public void handleSuccess(Boolean result) {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        ToastUtils.display(context, R.string.im_chat_delete_friend_sucs);

        if (callback != null) {
            callback.onSuccess();
        }
    }
}
