/*
 * Button handler for the dialog that GroupAdItem shows to members who may operate group ads but
 * not delete them: the positive button opens the appbox list page through AppFactory, and both
 * buttons close the dialog.
 */
package com.nd.module_im.group.setting.item2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class GroupAdDialogCallback extends MaterialDialog.ButtonCallback {
	final GroupAdItem item;

	GroupAdDialogCallback(GroupAdItem outer) {
		super();
		item = outer;
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		AppFactory.instance().goPage(item.context, "cmp://com.nd.social.appbox/appboxList");
		dialog.dismiss();
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
	}
}
