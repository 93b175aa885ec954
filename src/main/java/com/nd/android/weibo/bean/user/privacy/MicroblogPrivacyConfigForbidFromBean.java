/*
 * Carries only the "forbid_from" list of Long ids, the same key MicroblogPrivacyConfig also maps.
 * The setter stores the given list itself and the getter returns that list, or null when nothing
 * set it.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MicroblogPrivacyConfigForbidFromBean extends MicroblogPrivacyConfigBasicBean{


	/** 禁止查看ID列表 */
	@JsonProperty("forbid_from")
	private ArrayList<Long> mForbidFrom;

	public MicroblogPrivacyConfigForbidFromBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ArrayList<Long> getForbidFrom() {
		return mForbidFrom;
	}

	public void setForbidFrom(ArrayList<Long> mForbidFrom) {
		this.mForbidFrom = mForbidFrom;
	}


}
