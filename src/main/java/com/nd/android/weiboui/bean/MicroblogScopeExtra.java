/*
 * Carries extra scope flags for a microblog: whether the scope is a virtual organization, that
 * organization's id, and whether it was created locally. Both flags start false and vorgId starts
 * at 0.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogScopeExtra extends MicroblogBaseType {
	public boolean isVirtualOrg = false;
	
	public long vorgId;
	
	public boolean isLocalCreate = false;

	public MicroblogScopeExtra() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
