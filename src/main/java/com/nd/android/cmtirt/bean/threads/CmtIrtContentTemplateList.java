/*
 * Wraps a JSON page of CmtIrtContentTemplate objects under "items" with a reported "count", each
 * passed through by plain accessors.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtContentTemplateList extends CmtIrtBaseType {
	
	@JsonProperty("count")
	int mCount;
	
	@JsonProperty("items")
	List<CmtIrtContentTemplate> mItems;

	public CmtIrtContentTemplateList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The accessors keep the m prefix in their names; the JSON key is still "count", taken from
	 * the field annotation.
	 */
	public int getmCount() {
		return mCount;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	public List<CmtIrtContentTemplate> getItems() {
		return mItems;
	}

	public void setItems(List<CmtIrtContentTemplate> items) {
		this.mItems = items;
	}
	
	

}
