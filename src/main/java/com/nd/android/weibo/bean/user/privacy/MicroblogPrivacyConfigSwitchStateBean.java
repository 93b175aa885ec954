/*
 * Carries only the int "use_flag" value, the same key MicroblogPrivacyConfig also maps; it reads 0
 * when the JSON omits the key, just as with an explicit 0.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogPrivacyConfigSwitchStateBean extends MicroblogPrivacyConfigBasicBean {
	
    /** 微伴生活圈开关 */
	@JsonProperty("use_flag")
	private int mUseFlag;

	public MicroblogPrivacyConfigSwitchStateBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getUseFlag() {
		return mUseFlag;
	}

	public void setUseFlag(int mUseFlag) {
		this.mUseFlag = mUseFlag;
	}


}
