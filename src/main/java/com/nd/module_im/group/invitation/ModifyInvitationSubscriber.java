/*
 * Receives the outcome of the invitation modify request for GroupInvitationEditPresenter on the
 * main thread. A returned Invitation is shown after clearing the input; on completion or error,
 * the presenter's modifySubscription is unsubscribed and set to null so it no longer counts as
 * pending. It works only through the presenter's shared fields, so it must be constructed with
 * that presenter.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Subscriber;

class ModifyInvitationSubscriber extends Subscriber {
	final GroupInvitationEditPresenter owner;

	ModifyInvitationSubscriber(GroupInvitationEditPresenter owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object ob) {
		// The raw Subscriber type lets any element through; an element that is not an Invitation
		// throws ClassCastException on this cast.
		onInvitationReceived((Invitation) ob);
	}

	/**
	 * 显示修改后的入群邀请卡
	 */
	public void onInvitationReceived(Invitation invitation) {
		// Skipped when the presenter was destroyed before the modify call returned.
		if (owner.callback != null) {
			owner.callback.clearInput();
			owner.callback.showInvitation(invitation);
		}
	}

	/**
	 * 撤销本订阅
	 */
	@Override
	public void onCompleted() {
		// Clearing the field marks the modify call as finished; the upload subscription was
		// cleared earlier.
		if (owner.modifySubscription != null) {
			owner.modifySubscription.unsubscribe();
			owner.modifySubscription = null;
		}
	}

	/**
	 * 出现异常时，移除并撤销本订阅
	 */
	@Override
	public void onError(Throwable e) {
		// Errors from group.modifyInvitation arrive here via ModifyInvitationOnSubscribe.
		if (owner.modifySubscription != null) {
			owner.modifySubscription.unsubscribe();
			owner.modifySubscription = null;
		}
		if (owner.callback != null) {
			// The input is cleared on failure as well, before the error is shown.
			owner.callback.clearInput();
			owner.callback.showError(e);
		}
	}
}
