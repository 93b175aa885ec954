/*
 * Handles the buttons of the dismiss-group confirmation dialog that DismissGroupItem shows: each
 * button passes its own label to EventAspect.triggerEvent, and only the positive button goes on to
 * dismiss the group.
 */
package com.nd.module_im.group.setting.item2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class DismissDialogCallback extends MaterialDialog.ButtonCallback {
	final DismissGroupItem item;

	DismissDialogCallback(DismissGroupItem outer) {
		super();
		item = outer;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
		// Starts the asynchronous dismissal; DismissSubscriber handles its progress and result.
		item.dismissGroup();
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		super.onNegative(dialog);
		EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");
	}
}
