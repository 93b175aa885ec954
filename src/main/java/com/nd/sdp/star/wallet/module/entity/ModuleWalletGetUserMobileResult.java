/*
 * Result of BindMobileModuleImpl.queryUserMobile, holding the bound number under "mobile"; the
 * number stays null when that key is absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ModuleWalletGetUserMobileResult {
	 
	@JsonProperty("mobile")
	private String mobile;

	public ModuleWalletGetUserMobileResult() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	 
}
