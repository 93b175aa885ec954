package com.nd.module_im.group.invitation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 显示键盘回调
 */
class ShowKeyboardCallback implements Action1 {
	final GroupInvitationEditActivity activity;

	ShowKeyboardCallback(GroupInvitationEditActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		// The emitted Long is passed in as the delay, but showKeyboard never reads it, so the item
		// only triggers the call.
		showKeyboard((Long) o);
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard(Long delay) {
		// SHOW_FORCED opens the keyboard for the activity's invitation edit text even if the user
		// did not tap the field.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.invitationCommonView.getEditText(), InputMethodManager.SHOW_FORCED);
	}
}
