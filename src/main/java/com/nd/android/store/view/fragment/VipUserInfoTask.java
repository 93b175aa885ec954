/*
 * Background command that fetches user info from the PBL user service for the single key "vip";
 * request() supplies that PBLUserInfo as the command's result.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.ContextRequestCommand;

class VipUserInfoTask extends ContextRequestCommand {

	final ChangeFragment fragment;

	VipUserInfoTask(ChangeFragment changeFragment, Context context) {
		super(context);
		fragment = changeFragment;
	}

	@Override
	public Object request() throws Exception {
		return getVipUserInfo();
	}

	public PBLUserInfo getVipUserInfo() throws Exception{
		String[] str={"vip"};
		return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(str);
	}
}
