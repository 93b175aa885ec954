/*
 * Performs the add-to-blacklist call for AddBlacklistDialog when subscribed, which that dialog
 * schedules on an IO thread. It emits the Boolean returned by the friends manager and then
 * completes; any exception is printed and forwarded as an error instead.
 */
package com.nd.module_im.im.dialog;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class AddBlacklistOnSubscribe implements Observable.OnSubscribe {
    final AddBlacklistDialog AddBlacklistDialog;

    AddBlacklistOnSubscribe(AddBlacklistDialog dialog) {
        this.AddBlacklistDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        runAddBlacklist((Subscriber) t);
    }

    public void runAddBlacklist(Subscriber<? super Boolean> st) {

        try {
            st.onNext(_IMManager.instance.getMyFriends().addBlackList(AddBlacklistDialog.userId));
            st.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            st.onError(e);
        }
    }
}
