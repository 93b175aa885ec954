/*
 * Turns the join-policy switch state into a ChatRoomPolicy and sends it to the detail activity's
 * presenter.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.widget.CompoundButton;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.sdp.imapp.fix.Hack;

class PolicyCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final RoomDetailActivity activity;

	PolicyCheckedListener(RoomDetailActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means ACCEPTABLE and unchecked means DENIED, matching how onRoomLoaded sets the
		// switch from the room's join policy.
		ChatRoomPolicy policy = isChecked ? ChatRoomPolicy.ACCEPTABLE : ChatRoomPolicy.DENIED;
		activity.presenter.setPolicy2(policy);
	}
}
