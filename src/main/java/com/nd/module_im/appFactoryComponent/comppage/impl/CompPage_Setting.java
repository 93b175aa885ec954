/*
 * Starts the IM configuration screen ComCfgActivity for the page named setting. getPage, by
 * contrast, reports a wrapper naming a separate SettingActivity class.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_Setting extends CompPage_Base {
	private static final String PAGE_SETTING = "setting";

	public CompPage_Setting() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getPageName() {
		return PAGE_SETTING;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		//Todo pageUri非空判断?

		Intent intent = new Intent(context, ComCfgActivity.class);

		// An application context has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK. An activity context starts the screen in its current task.
		if (context == context.getApplicationContext()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return new PageWrapper("com.nd.module_im.common.activity.SettingActivity");
	}
}
