/*
 * Dialog button callback that closes the dialog and then submits the edit through the activity's
 * presenter.
 */
package com.nd.module_im.group.invitation;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class DiscardDialogCallback implements MaterialDialog.SingleButtonCallback {
	final GroupInvitationEditActivity activity;

	DiscardDialogCallback(GroupInvitationEditActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
		// The dialog is cancelled before submit is called, so it is already closing whatever
		// submit then does.
		materialDialog.cancel();
		activity.presenter.submit();
	}
}
