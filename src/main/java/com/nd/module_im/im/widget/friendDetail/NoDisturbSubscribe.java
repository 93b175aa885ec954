/*
 * Runs the no-disturb save for the owner's conversation when subscribed, emitting the manager's
 * boolean result once and then completing.
 */
package com.nd.module_im.im.widget.friendDetail;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

class NoDisturbSubscribe implements Observable.OnSubscribe {
    final NoDisturbCheckListener owner;
    final boolean wasChecked;

    NoDisturbSubscribe(NoDisturbCheckListener owner, boolean wasChecked) {
        this.owner = owner;
        this.wasChecked = wasChecked;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitNoDisturbResult((Subscriber<? super Boolean>) o);
    }

    public void emitNoDisturbResult(Subscriber<? super Boolean> result) {
        // Requests the opposite of wasChecked, which is the state the user switched to; this runs
        // on the io scheduler chosen by the listener.
        result.onNext(NoDisturbManager.INSTANCE.setNoDisturb(owner.switchCompat.conversationId, !wasChecked));
        result.onCompleted();
    }
}
