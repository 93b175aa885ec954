/*
 * Balance result with a user id and an emoney amount. Because emoney is an int it holds whole
 * numbers only, and a missing key reads as 0.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QueryEmoneyBalanceOldResultInfo {
	@JsonProperty("uid")
	private String uid;

	@JsonProperty("emoney")
	private int emoney;

	public QueryEmoneyBalanceOldResultInfo() {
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

	public int getEmoney() {
		return emoney;
	}

	public void setEmoney(int emoney) {
		this.emoney = emoney;
	}
}
