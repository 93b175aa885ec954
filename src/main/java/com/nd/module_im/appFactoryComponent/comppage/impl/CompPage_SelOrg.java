/*
 * Opens the virtual organization picker in multiple-selection mode for the page select_org. It
 * forwards an optional title from the page URI and returns the result through the listener's
 * activity and request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CompPage_SelOrg extends CompPage_Base {
	private static final String PAGE_SELECT_ORG = "select_org";

	public CompPage_SelOrg() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getPageName() {
		return PAGE_SELECT_ORG;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
		String title = null;

		// A null URI or a null parameter map leaves the title null, and the picker still opens.
		if (pageUri != null && pageUri.getParam() != null) {
			if (pageUri.getParam().containsKey("title")) {
				title = pageUri.getParam().get("title");
			}
		}

		// 2: multiple selection
		VOrgTreeManager.getInstance().startSelVOrg(iCallBackListener.getActivityContext(), iCallBackListener.getRequestCode(), 2, title, null);

	}
}
