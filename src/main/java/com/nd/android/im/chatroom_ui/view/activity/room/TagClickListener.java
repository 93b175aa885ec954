/*
 * Click handler on the tag screen that calls loadData with false, while the scroll listener passes
 * true when the end of the list is reached.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class TagClickListener implements View.OnClickListener {

	final CreateRoomTagActivity activity;

	TagClickListener(CreateRoomTagActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View view) {
		activity.loadData(false);
	}
}
