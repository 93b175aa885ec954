/*
 * Carries only the "forbid_to" list of Long ids, the same key MicroblogPrivacyConfig also maps.
 * The setter keeps the given list reference and the getter returns it, or null when nothing set
 * it.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MicroblogPrivacyConfigForbidToBean extends MicroblogPrivacyConfigBasicBean{

    /** 禁止被查看ID列表 */
	@JsonProperty("forbid_to")
	private ArrayList<Long> mForbidTo;

	public MicroblogPrivacyConfigForbidToBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ArrayList<Long> getForbidTo() {
		return mForbidTo;
	}

	public void setForbidTo(ArrayList<Long> mForbidTo) {
		this.mForbidTo = mForbidTo;
	}

}
