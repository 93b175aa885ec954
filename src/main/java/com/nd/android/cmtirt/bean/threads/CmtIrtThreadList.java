/*
 * Holds a page of threads from JSON: a list of CmtIrtThreadInfo under "items", a count, and a
 * "ut_ids" list of strings. The accessors pass each value through unchanged.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtThreadList extends CmtIrtBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	public CmtIrtThreadList(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Bound to the JSON key "mCount", not "count" as in the other list beans here.
	 */
	@JsonProperty("mCount")
	private int mCount;
	
	@JsonProperty("items")
	private List<CmtIrtThreadInfo> mItems;
	
	@JsonProperty("ut_ids")
	private List<String> utIds;

	public List<CmtIrtThreadInfo> getItems() {
		return mItems;
	}

	public void setItems(List<CmtIrtThreadInfo> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public List<String> getUtIds() {
		return utIds;
	}

	public void setUtIds(List<String> utIds) {
		this.utIds = utIds;
	}
}
