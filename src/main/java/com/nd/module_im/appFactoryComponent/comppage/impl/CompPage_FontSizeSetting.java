/*
 * Maps the page name "fontsize_setting" to the font-size setting screen, starting it with the font
 * style currently stored in FontPref so it opens on the active setting.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.FontSizeSetActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CompPage_FontSizeSetting extends  CompPage_Base {
	private static final String PAGE_FONT_SIZE_SETTING = "fontsize_setting";

	@Override
	public String getPageName() {
		return PAGE_FONT_SIZE_SETTING;
	}
	
	@Override
	public void goPage(Context context, PageUri pageUri) {
		FontSizeSetActivity.start(context, FontPref.getFontStyle());
	}
}
