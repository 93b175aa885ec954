/*
 * Holds a hot-entry list parsed from JSON, with "count" bound to mCount and "items" bound to a
 * list of CmtIrtHotInfo, and plain accessors over both.
 */
package com.nd.android.cmtirt.bean.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtHotList {


	private static final long serialVersionUID = 5607117804420986093L;

	public CmtIrtHotList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	@JsonProperty("count")
	private int mCount;


	/**
	 * Stays null when the payload has no "items" key, so callers check before iterating.
	 */
	@JsonProperty("items")
	private List<CmtIrtHotInfo> mItems;

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public List<CmtIrtHotInfo> getItems() {
		return mItems;
	}

	public void setItems(List<CmtIrtHotInfo> items) {
		this.mItems = items;
	}
}
