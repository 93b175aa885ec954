/*
 * Error handler for the member-selection stream. It only prints the stack trace and shows no
 * message to the user.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class MemberSelectionErrorAction implements Action1<Throwable> {

	final SelectRoomMemberBaseActivity activity;

	MemberSelectionErrorAction(SelectRoomMemberBaseActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Throwable t) {
		handleError(t);
	}

	void handleError(Throwable t) {
		t.printStackTrace();
	}
}
