/*
 * Click handler on the room detail screen that opens the anonymous personal-info screen, started
 * from the detail activity. No room id or other data is passed along.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomPersonalInfoActivity_Anonymous;
import com.nd.sdp.imapp.fix.Hack;

class PersonalInfoClickListener implements View.OnClickListener {

	final RoomDetailActivity activity;

	PersonalInfoClickListener(RoomDetailActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		ChatroomPersonalInfoActivity_Anonymous.startPersonalInfo(activity);
	}
}
