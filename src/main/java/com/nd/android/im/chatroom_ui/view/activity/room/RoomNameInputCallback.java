/*
 * Input callback for a text dialog on the room detail screen. It hands the entered text, as a
 * String, to the presenter's setSubject.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class RoomNameInputCallback implements MaterialDialog.InputCallback {

	final RoomDetailActivity activity;

	RoomNameInputCallback(RoomDetailActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInput(MaterialDialog dialog, CharSequence input) {
		activity.presenter.setSubject(input.toString());
	}
}
