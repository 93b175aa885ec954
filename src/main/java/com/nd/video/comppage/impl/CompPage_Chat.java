/*
 * Handles the page named "chat", which is already lower-case and so matches the factory's lookup
 * key. getPage returns a PageWrapper built from a fully qualified activity class name. goPage is
 * overridden with an empty body, and goPageForResult keeps the base no-op.
 */
package com.nd.video.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 讨论组页
 *
 */
public class CompPage_Chat extends CompPage_Base {
	
	/** 页名 */
	private static final String PAGE_CHAT = "chat";
	
	public CompPage_Chat() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getPageName() {
		return PAGE_CHAT;
	}
	
	@Override
	public void goPage(Context context, PageUri pageUri) {
		
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return new PageWrapper("com.nd.module_im.im.activity.ChatActivity_OtherModule");
	}
	
}
