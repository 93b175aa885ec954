/*
 * Receives the add-friend policy on the main thread and picks the next dialog. The progress dialog
 * from startAddFriend is dismissed on completion or error. An error also goes to the listener when
 * one is set. The chosen dialog receives the stored context, id, name and listener.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class AddFriendPolicySubscriber extends Subscriber {
    final MaterialDialog dialog;
    final AddFriendManager.OnAddFriendListener listener;
    final Context context;
    final String friendId;
    final String friendName;


    AddFriendPolicySubscriber(MaterialDialog dialog, AddFriendManager.OnAddFriendListener listener, Context context, String friendId, String friendName) {
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
        this.friendId = friendId;
        this.friendName = friendName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object policyObj) {
        Integer policy = (Integer) policyObj;
        onPolicyLoaded(policy);
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        if (listener != null)
            listener.onFaild((Exception) e);
    }

    public void onPolicyLoaded(Integer policy) {

        // For example, policy 1 opens addFriendWithoutNote, while 0 or 2 opens addFriendWithNote.
        // Unboxing can't meet null here, because AddFriendPolicyCall emits a primitive int.
        if (policy.intValue() == 1) {// 策略为1时只弹框确认

            AddFriendManager.addFriendWithoutNote(context, friendId, friendName, listener);

        } else {// 其他策略弹框填写备注

            AddFriendManager.addFriendWithNote(context, friendId, friendName, listener);
        }
    }
}
