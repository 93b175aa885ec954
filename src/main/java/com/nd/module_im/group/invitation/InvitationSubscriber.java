/*
 * Consumes the invitation stream for the detail presenter. A received invitation is shown and a
 * null one triggers refreshUi. Completion or error releases and clears the presenter's
 * invitationSubscription, and errors are also reported to the view.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Subscriber;

class InvitationSubscriber extends Subscriber {

    final GroupInvitationDetailPresenter presenter;

    InvitationSubscriber(GroupInvitationDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object invitation) {
        handleInvitation((Invitation) invitation);
    }

    @Override
    public void onCompleted() {
        // Nulling the field after unsubscribing means a later completion or error finds nothing
        // left to release.
        if (presenter.invitationSubscription != null) {
            presenter.invitationSubscription.unsubscribe();
            presenter.invitationSubscription = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.invitationSubscription != null) {
            presenter.invitationSubscription.unsubscribe();
            presenter.invitationSubscription = null;
        }
        presenter.view.showError(e);
    }

    public void handleInvitation(Invitation invitation) {
        if (invitation == null) {
            presenter.view.refreshUi();
        } else {
            presenter.view.showInvitation(invitation);
        }
    }
}
