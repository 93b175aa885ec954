/*
 * Click handler that opens the ordinary member list for the room on the detail screen.
 * RoomDetailView installs it for the MEMBER role, while owners and admins get manager-list
 * listeners instead.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.view.activity.setting.member.ChatroomMemberListActivity_Normal;
import com.nd.sdp.imapp.fix.Hack;

class MemberListClickListener implements View.OnClickListener {

	final RoomDetailView presenter;

	MemberListClickListener(RoomDetailView presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		// The room type is fixed to ANONYMOUS.
		ChatroomMemberListActivity_Normal.startMemberList(presenter.activity, presenter.activity.roomId,
				ChatRoomType.ANONYMOUS);
	}
}
