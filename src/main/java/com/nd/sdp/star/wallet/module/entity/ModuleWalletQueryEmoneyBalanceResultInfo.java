/*
 * Result of an emoney balance query: a count and an array of balance items. Jackson uses the
 * no-arg constructor. The two-argument constructor stores both values as given and never checks
 * that count matches items.length.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ModuleWalletQueryEmoneyBalanceResultInfo {
	@JsonProperty("count")
	private int count;

	@JsonProperty("items")
	private EmoneyBalanceItem[] items;

	public ModuleWalletQueryEmoneyBalanceResultInfo() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ModuleWalletQueryEmoneyBalanceResultInfo(int count,
			EmoneyBalanceItem[] items) {
		super();
		this.count = count;
		this.items = items;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public EmoneyBalanceItem[] getItems() {
		return items;
	}

	public void setItems(EmoneyBalanceItem[] items) {
		this.items = items;
	}
}
