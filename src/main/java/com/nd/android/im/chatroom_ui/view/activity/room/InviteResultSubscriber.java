/*
 * Rx subscriber for an invite request started from the invite screen. A true result shows a
 * success toast and closes the screen, while false or an error shows a failure toast. The
 * activity's listeners are bound again whichever way the stream ends.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.message.DaoErrors;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class InviteResultSubscriber extends Subscriber<Boolean> {

	final InviteMemberActivity activity;

	InviteResultSubscriber(InviteMemberActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Boolean res) {
		handleInviteResult(res);
	}

	@Override
	public void onCompleted() {
		// Rebinding on both completion and error gives the screen its listeners back however the
		// request finishes.
		activity.bindListeners();
	}

	@Override
	public void onError(Throwable e) {
		activity.bindListeners();
		// DaoErrors code 1000 is reported as missing permission; every other error gets the
		// generic invite-failed message.
		if (DaoErrors.isDaoErrorCode1000(e)) {
			activity.showToast(R.string.chatroom_edit_chat_room_no_permission);
		} else {
			activity.showToast(R.string.chatroom_room_create_invite_failed);
		}
	}

	void handleInviteResult(Boolean res) {
		if (res) {
			activity.showToast(R.string.chatroom_room_create_invite_success);
			activity.finish();
		} else {
			activity.showToast(R.string.chatroom_room_create_invite_failed);
		}
	}
}
