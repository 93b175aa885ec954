/*
 * Request parameters for a check in the find-payment-password flow: user id, mobile code and
 * account password, all set through the constructor. Without annotations, Jackson derives property
 * names from the getters, which already give the snake_case forms. With no no-arg constructor,
 * Jackson cannot build this class from JSON without extra setup.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.nd.sdp.imapp.fix.Hack;

public class ModuleWalletFindPaymentPasswordCheckParam {
	private String uid;
	private String mobile_code;
	private String uc_password;
	
	public ModuleWalletFindPaymentPasswordCheckParam(String uid, String mobile_code,
			String uc_password) {
		super();
		this.uid = uid;
		this.mobile_code = mobile_code;
		this.uc_password = uc_password;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getMobile_code() {
		return mobile_code;
	}
	public void setMobile_code(String mobile_code) {
		this.mobile_code = mobile_code;
	}
	public String getUc_password() {
		return uc_password;
	}
	public void setUc_password(String uc_password) {
		this.uc_password = uc_password;
	}
}
