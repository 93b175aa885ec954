/*
 * Error handler for room creation on the create-room member screen. It only prints the stack trace
 * and shows nothing to the user.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RoomCreateErrorAction implements Action1<Throwable> {

	final CreateRoomMemberActivity activity;

	RoomCreateErrorAction(CreateRoomMemberActivity activity) {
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
