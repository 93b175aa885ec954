/*
 * Click handler that RoomDetailView installs for the OWNER role. It opens the manager member list
 * for the room on the detail screen, the same list the admin listener opens.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.view.activity.setting.member.ChatroomMemberListActivity_Manager;
import com.nd.sdp.imapp.fix.Hack;

class OwnerMemberListListener implements View.OnClickListener {

	final RoomDetailView presenter;

	OwnerMemberListListener(RoomDetailView presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		// The room type is fixed to ANONYMOUS.
		ChatroomMemberListActivity_Manager.startManager(presenter.activity, presenter.activity.roomId, ChatRoomType.ANONYMOUS);
	}
}
