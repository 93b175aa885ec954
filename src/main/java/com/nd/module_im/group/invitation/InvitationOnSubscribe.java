/*
 * Rx OnSubscribe that emits the presenter group's current invitation once and then completes,
 * turning any exception into onError.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.Subscriber;

class InvitationOnSubscribe implements Observable.OnSubscribe {

    final GroupInvitationDetailPresenter presenter;

    InvitationOnSubscribe(GroupInvitationDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        fetchInvitation((Subscriber<? super Invitation>) subscriber);
    }

    public void fetchInvitation(Subscriber<? super Invitation> subscriber) {
        try {
            // Runs synchronously on the subscribing thread. A null invitation is emitted as is,
            // and InvitationSubscriber answers that with a UI refresh.
            subscriber.onNext(presenter.group.getInvitation());
            subscriber.onCompleted();
        }catch (Exception e) {
            subscriber.onError(e);
        }

    }
}
