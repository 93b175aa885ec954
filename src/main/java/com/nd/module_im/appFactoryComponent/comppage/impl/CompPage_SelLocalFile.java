/*
 * Opens the local file explorer for the page named selLocalFile, launching it for a result from
 * the activity behind the given context; a null or non-activity context is logged and the call
 * does nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

public class CompPage_SelLocalFile extends CompPage_Base {
	private static final String PAGE_SEL_LOCAL_FILE = "selLocalFile";

	public CompPage_SelLocalFile() {
		// Boolean.FALSE unboxes to false, so this print never runs; the branch only references the
		// Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getPageName() {
		return PAGE_SEL_LOCAL_FILE;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {

		if (context == null) {
			Logger.e("CompPage_SelLocalFile", "context is null");
			return;
		}

		if (!(StyleUtils.contextWrapperToActivity(context) instanceof Activity)) {
			Logger.e("CompPage_SelLocalFile", "context is not a activity");
			return;
		}

		//使用统一框架的选择文件组件
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
		// If the activity is hosted inside a parent activity, the parent starts the explorer, so
		// the result is delivered to the parent.
		if (activity.getParent() != null) {
			activity = activity.getParent();
		}
		Intent intent = new Intent(activity, LocalFileExplorerActivity.class);
		// 4097 is the request code that a result handler must match when the explorer returns.
		activity.startActivityForResult(intent, 4097);
	}
}
