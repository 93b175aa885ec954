/*
 * Donation total result holding an array of total items under "total_amount".
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QueryPersonalDonateAmountResultInfo {
	/**
	 * The C-style declaration total_amount[] has the same type, LoveFoundationTotalItemBean[],
	 * that the accessors use.
	 */
	@JsonProperty("total_amount")
	private LoveFoundationTotalItemBean total_amount[];

	public QueryPersonalDonateAmountResultInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public LoveFoundationTotalItemBean[] getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(LoveFoundationTotalItemBean[] total_amount) {
		this.total_amount = total_amount;
	}

}
