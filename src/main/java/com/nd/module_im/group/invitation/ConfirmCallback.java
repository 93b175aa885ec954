package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Rx action that asks the edit activity to show its emotion panel on each emitted item. The item
 * is cast to Long and then ignored.
 */
class ConfirmCallback implements Action1 {
	final GroupInvitationEditActivity activity;

	ConfirmCallback(GroupInvitationEditActivity activity) {
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		onConfirm((Long) o);
	}

	/**
	 * 显示emotionPanel
	 */
	public void onConfirm(Long aLong) {
		activity.showEmotionPanel();
	}
}
