/*
 * Gives ICompPage implementations do-nothing defaults: goPage and goPageForResult have empty
 * bodies and getPage returns null. Subclasses then override only what they support, besides
 * supplying getPageName.
 */
package com.nd.video.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.video.comppage.ICompPage;

public abstract class CompPage_Base implements ICompPage {

	public CompPage_Base() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callback) {
		
	}

}
