/*
 * Fetches the upload session for the current group from MyGroups when subscribed, then emits it
 * followed by completion, or passes the exception on as an error.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.CsSession;

import rx.Observable;
import rx.Subscriber;

class JoinSessionOnSubscribe implements Observable.OnSubscribe<CsSession> {

    final PhotoJoinPresenter presenter;

    JoinSessionOnSubscribe(PhotoJoinPresenter presenter)
    {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super CsSession> subscriber) {
        fetchSession(subscriber);
    }

    public void fetchSession(Subscriber<? super CsSession> subscriber)
    {
        try {
            // This call blocks; getUploadSession subscribes on the io scheduler. The long group id
            // becomes a string by concatenation, so 1024 becomes "1024".
            CsSession session = MyGroups.INSTANCE.getJoinSession(presenter.view.getGroupId() + "");
            subscriber.onNext(session);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
