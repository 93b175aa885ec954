/*
 * Performs the remove-from-blacklist call for DelBlacklistDialog when subscribed, which that
 * dialog schedules on an IO thread. It reads the target userId from the dialog and emits the
 * Boolean returned by removeBlackList, then completes. Any exception is printed and passed to
 * onError, so the subscriber can close the progress dialog.
 */
package com.nd.module_im.im.dialog;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class DelBlacklistOnSubscribe implements Observable.OnSubscribe {
    final DelBlacklistDialog DelBlacklistDialog;

    DelBlacklistOnSubscribe(DelBlacklistDialog dialog) {
        this.DelBlacklistDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        runRemove((Subscriber) t);
    }

    public void runRemove(Subscriber<? super Boolean> subscriber) {

        try {
            subscriber.onNext(_IMManager.instance.getMyFriends()
                    .removeBlackList(DelBlacklistDialog.userId));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
