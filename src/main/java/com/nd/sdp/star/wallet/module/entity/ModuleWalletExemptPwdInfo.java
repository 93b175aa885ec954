/*
 * Password-free small-payment settings read from JSON: a status, a current id and an array of
 * items. The fields are camelCase while each @JsonProperty keeps the snake_case key, so renaming a
 * field leaves the wire format alone, but editing an annotation changes it.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ModuleWalletExemptPwdInfo {
	
	/**
	 * Kept as a raw string; no set of allowed values is enforced here.
	 */
	@JsonProperty("penny_pay_status")
	private String pennyPayStatus;

	@JsonProperty("penny_curr_id")
	private String pennyCurrId;

	@JsonProperty("penny_pay_lists")
	private ModuleWalletExemptPwdPennyPayItem[] pennyPayLists;

	public ModuleWalletExemptPwdInfo() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getPennyPayStatus() {
		return pennyPayStatus;
	}

	public void setPennyPayStatus(String pennyPayStatus) {
		this.pennyPayStatus = pennyPayStatus;
	}

	public String getPennyCurrId() {
		return pennyCurrId;
	}

	public void setPennyCurrId(String pennyCurrId) {
		this.pennyCurrId = pennyCurrId;
	}

	public ModuleWalletExemptPwdPennyPayItem[] getPennyPayLists() {
		return pennyPayLists;
	}

	public void setPennyPayLists(ModuleWalletExemptPwdPennyPayItem[] pennyPayLists) {
		this.pennyPayLists = pennyPayLists;
	}
 
	
}
