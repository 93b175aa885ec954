/*
 * Success handler for room creation. It opens the new room by name and summary, then finishes
 * every activity held in the shared ActivityStack.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.android.im.chatroom_ui.view.activity.room.stack.ActivityStack;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RoomCreatedAction implements Action1<Long> {

	final CreateRoomMemberActivity activity;
	final String roomName;
	final String roomSummary;

	RoomCreatedAction(CreateRoomMemberActivity activity, String roomName, String roomSummary) {
		this.activity = activity;
		this.roomName = roomName;
		this.roomSummary = roomSummary;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Long aLong) {
		onRoomCreated(aLong);
	}

	void onRoomCreated(Long aLong) {
		ChatRoomOpener.open(activity, roomName, roomSummary, 0);
		// Finishing the stack comes after the open call, so the new screen is started before the
		// creation flow's activities close.
		ActivityStack.INSTANCE.finishAll();
	}
}
