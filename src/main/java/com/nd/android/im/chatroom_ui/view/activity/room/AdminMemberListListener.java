/*
 * Click handler that opens the manager-style member list for the room on the detail screen. It
 * reads the activity and its room id through the RoomDetailView it was built with.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.view.activity.setting.member.ChatroomMemberListActivity_Manager;
import com.nd.sdp.imapp.fix.Hack;

class AdminMemberListListener implements View.OnClickListener {

	final RoomDetailView presenter;

	AdminMemberListListener(RoomDetailView presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		// The room type is fixed to ANONYMOUS here rather than read from the loaded room.
		ChatroomMemberListActivity_Manager.startManager(presenter.activity, presenter.activity.roomId,
				ChatRoomType.ANONYMOUS);
	}
}
