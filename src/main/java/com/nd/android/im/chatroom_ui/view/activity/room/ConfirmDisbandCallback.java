/*
 * Dialog button callback that asks the room detail activity's presenter to run showSubjects and
 * then closes the dialog.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class ConfirmDisbandCallback implements MaterialDialog.SingleButtonCallback {

	final RoomDetailActivity activity;

	ConfirmDisbandCallback(RoomDetailActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		// The presenter call is made before dismissal, so it starts while the dialog is still on
		// screen.
		activity.presenter.showSubjects();
		dialog.dismiss();
	}
}
