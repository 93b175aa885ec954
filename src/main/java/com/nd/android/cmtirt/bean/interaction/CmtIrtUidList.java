/*
 * Holds a JSON list of numeric ids under "items", each bound to a Long, along with the "count"
 * value the payload reports; the two are not checked against each other.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtUidList extends CmtIrtBaseType{
	

	private static final long serialVersionUID = 8986017061249150264L;

	public CmtIrtUidList(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("count")
	private int mCount;
	
	/**
	 * Elements are boxed Long, so a null entry in the array stays null.
	 */
	@JsonProperty("items")
	private List<Long> mItems;

	public List<Long> getItems() {
		return mItems;
	}

	public void setItems(List<Long> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	



	
}
