/*
 * Result of a personal donation query: entry rows, currency and channel lists, a count and an
 * array of sums. Currencies and channels share one item type and differ only by key.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PersonalDonateResultInfo {

	/**
	 * The field is named rows but binds to the JSON key "items"; getRows and setRows go through
	 * the same renamed property.
	 */
	@JsonProperty("items")
	private PersonalDonateRowsItem[] rows;

	@JsonProperty("currencies")
	private PersonalDonateItem[] currencies;

	@JsonProperty("channels")
	private PersonalDonateItem[] channels;

	/**
	 * Primitive int, so a missing "count" reads as 0; it is never compared with rows.length.
	 */
	@JsonProperty("count")
	private int count;

	/**
	 * Here sum is an array, unlike the single BillNoDetailSum object used by the bill result.
	 */
	@JsonProperty("sum")
	private PersonalDonateSum[] sum;

	public PersonalDonateResultInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PersonalDonateRowsItem[] getRows() {
		return rows;
	}

	public void setRows(PersonalDonateRowsItem[] rows) {
		this.rows = rows;
	}

	public PersonalDonateItem[] getCurrencies() {
		return currencies;
	}

	public void setCurrencies(PersonalDonateItem[] currencies) {
		this.currencies = currencies;
	}

	public PersonalDonateItem[] getChannels() {
		return channels;
	}

	public void setChannels(PersonalDonateItem[] channels) {
		this.channels = channels;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public PersonalDonateSum[] getSum() {
		return sum;
	}

	public void setSum(PersonalDonateSum[] sum) {
		this.sum = sum;
	}

}
