/*
 * Holds one page of hand-picked entries parsed from JSON: the "count" key fills mCount and the
 * "items" key fills mItems with CmtIrtHandPickInfo objects.
 */
package com.nd.android.cmtirt.bean.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtHandPickList {


	private static final long serialVersionUID = 5607117804420845993L;

	public CmtIrtHandPickList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Taken as sent; nothing here keeps it equal to the size of mItems.
	 */
	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<CmtIrtHandPickInfo> mItems;

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public List<CmtIrtHandPickInfo> getItems() {
		return mItems;
	}

	public void setItems(List<CmtIrtHandPickInfo> items) {
		this.mItems = items;
	}
}
