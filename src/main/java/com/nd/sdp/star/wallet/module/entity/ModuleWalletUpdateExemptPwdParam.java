/*
 * Request body for changing the password-free payment setting: user id, password, sign, the new
 * status and id, and a code. Each field is written under its @JsonProperty key, and unset fields
 * stay null. The "penny_pay_status" and "penny_curr_id" keys match the ones
 * ModuleWalletExemptPwdInfo reads, so a value read there can be set here unchanged and sent back.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ModuleWalletUpdateExemptPwdParam {
	@JsonProperty("uid")
	private String uid;

	@JsonProperty("password")
	private String password;

	/**
	 * Stored as given; nothing in this class computes or checks the sign.
	 */
	@JsonProperty("sign")
	private String sign;

	@JsonProperty("penny_pay_status")
	private String penny_pay_status;

	@JsonProperty("penny_curr_id")
	private String penny_curr_id;

	@JsonProperty("code")
	private String code;

	public ModuleWalletUpdateExemptPwdParam() {
		super();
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPenny_pay_status() {
		return penny_pay_status;
	}

	public void setPenny_pay_status(String penny_pay_status) {
		this.penny_pay_status = penny_pay_status;
	}

	public String getPenny_curr_id() {
		return penny_curr_id;
	}

	public void setPenny_curr_id(String penny_curr_id) {
		this.penny_curr_id = penny_curr_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
