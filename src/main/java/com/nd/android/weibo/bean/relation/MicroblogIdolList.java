/*
 * Wraps the follow relations found under "items", with no count and no copying of the list.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogIdolList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	/**
	 * Stays null when the key is missing.
	 */
	@JsonProperty("items")
	private List<MicroblogIdol> mItems;

	public MicroblogIdolList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<MicroblogIdol> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogIdol> items) {
		this.mItems = items;
	}

}
