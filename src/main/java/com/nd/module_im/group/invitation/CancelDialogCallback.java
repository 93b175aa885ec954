/*
 * Closes a material dialog when its button is pressed, only by cancelling it. The activity
 * reference is stored but not read here.
 */
package com.nd.module_im.group.invitation;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class CancelDialogCallback implements MaterialDialog.SingleButtonCallback {
	final GroupInvitationEditActivity activity;

	CancelDialogCallback(GroupInvitationEditActivity activity) {
		this.activity = activity;
		// Boolean.FALSE unboxes to false, so this print never runs and only Hack.class is
		// referenced.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
		materialDialog.cancel();
	}
}
