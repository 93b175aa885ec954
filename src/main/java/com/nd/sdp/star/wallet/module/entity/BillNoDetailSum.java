/*
 * Pairs the expense and income summaries of a bill detail result, read from "expend" and "income";
 * either stays null when its key is missing.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class BillNoDetailSum {

	@JsonProperty("expend")
	private BillNoDetailSumItem expend;

	@JsonProperty("income")
	private BillNoDetailSumItem income;

	public BillNoDetailSum() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BillNoDetailSumItem getExpend() {
		return expend;
	}

	public void setExpend(BillNoDetailSumItem expend) {
		this.expend = expend;
	}

	public BillNoDetailSumItem getIncome() {
		return income;
	}

	public void setIncome(BillNoDetailSumItem income) {
		this.income = income;
	}
}
