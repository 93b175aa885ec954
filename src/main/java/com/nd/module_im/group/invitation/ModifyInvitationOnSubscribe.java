/*
 * Rx source that runs the invitation modify call through the presenter's group, on whichever
 * thread subscribes. It emits the updated invitation once and then completes. Any exception is
 * passed to onError instead, so a subscriber sees either one item plus completion or a single
 * error.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

import rx.Observable;
import rx.Subscriber;

class ModifyInvitationOnSubscribe implements Observable.OnSubscribe {
	final GroupInvitationEditPresenter owner;
	final ModifyInvitationParam param;

	ModifyInvitationOnSubscribe(GroupInvitationEditPresenter owner, ModifyInvitationParam param) {
		this.owner = owner;
		this.param = param;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object ob) {
		subscribeInvitation((Subscriber) ob);
	}

	public void subscribeInvitation(Subscriber<? super Invitation> subscriber) {
		try {
			Invitation invitation = owner.group.modifyInvitation(param);
			subscriber.onNext(invitation);
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}
